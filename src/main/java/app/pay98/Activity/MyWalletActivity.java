/*
 * Shows a wallet screen with a horizontal list of coin cards and a smoothed line chart, both built
 * from fixed arrays held in fields. onCreate calls initViews first, because setupRecycler and
 * styleChart use the walletRecycler and lineChart fields that it assigns. It then fills the list,
 * builds the chart data and styles the chart. The back icon and the two action buttons each start
 * another activity and finish this one, and a touch outside a focused EditText hides the keyboard.
 */
package app.pay98.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.pay98.R;
import app.pay98.adapter.CoinAdapter;
import app.pay98.model.CoinItem;

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView walletRecycler;
    TextView titleText;
    Button sendReceiveButton, buySellButton;
    ImageView backImage;
    LineChart lineChart;
    /**
     * balanceTexts, coinAmounts and coinIcons are parallel arrays: setupRecycler reads index i of
     * each to build card i, and coinIcons holds drawable resource names that are resolved at
     * runtime.
     */
    String balanceTexts[] = {"موجودی بیت کوین شما", "موجودی بیت کوین شما", "موجودی بیت کوین شما", "موجودی بیت کوین شما",
            "موجودی بیت کوین شما", "موجودی بیت کوین شما", "موجودی بیت کوین شما", "موجودی بیت کوین شما"};
    String coinAmounts[] = new String[]{"$1111", "$2222", "$3333", "$4444", "$5555", "$6666", "$7777", "$8888"};
    String coinIcons[] = new String[]{"ripple", "bitcoinsign", "ethersign", "ripple", "bitcoinsign", "ethersign", "ripple", "bitcoinsign"};
    /**
     * Holds seven entries, and setupRecycler reads only indices 0 to 6, so the eighth entries of
     * the eight-element arrays above are never read.
     */
    int coinValues[] = new int[]{20, 30, 40, 50, 60, 70, 80};
    /**
     * Seven y values, plotted by buildLineData at x positions 0 to 6.
     */
    float chartValues[] = new float[]{60f, 50f, 70f, 30f, 50f, 60f, 60f};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initViews();
        setupRecycler();
        LineData data = buildLineData(chartValues);
        styleChart(lineChart, data);
    }

    /**
     * Makes one Entry per index of points, with x set to the index, so the seven values produce x
     * = 0..6. Because y is read from chartValues, points must not be longer than chartValues.
     */
    private LineData buildLineData(float[] points) {
        LineDataSet set;
        ArrayList<Entry> values = new ArrayList<>();
        // the y values are always taken from chartValues
        for (int i = 0; i < points.length; i++) {
            values.add(new Entry(i, chartValues[i]));
        }
        // The label is empty because styleChart turns the legend off.
        set = new LineDataSet(values, "");
        set.setCircleRadius(3f);
        set.setValueTextSize(9f);
        set.setDrawFilled(true);
        set.setLineWidth(1.0f);
        set.setColor(getResources().getColor(R.color.colorAccent));
        // The drawable fills the area under the line, and it is drawn only while setDrawFilled is
        // true.
        Drawable drawable = getResources().getDrawable(R.drawable.wallet_chart_back);
        set.setFillDrawable(drawable);
        set.setDrawFilled(true);
        set.setCircleColor(getResources().getColor(R.color.colorAccent));
        set.setDrawCircleHole(false);
        set.setDrawValues(false);
        // Cubic Bezier mode draws a smooth curve through the points instead of straight segments.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        LineData data = new LineData(set);
        data.setValueTextSize(13f);
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides both y axes, the x axis, the legend, the description and all grid lines and axis
     * lines, so only the filled curve is shown. It attaches the data, animates it, disables touch,
     * then calls invalidate to force a redraw with the final settings.
     */
    public void styleChart(LineChart chart, LineData data) {
        //styling chart
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setBackgroundColor(getResources().getColor(R.color.BackGroungColor));
        chart.setBorderColor(getResources().getColor(R.color.white));
        chart.setDrawGridBackground(false);
        chart.setData(data);

        // Reveals the line from left to right over 2000 ms, and it runs after setData so there is
        // data to animate.
        chart.animateX(2000);

        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setEnabled(false);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisRight().setDrawAxisLine(false);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        // With touch off the chart cannot be dragged or zoomed, so it is display-only.
        chart.setTouchEnabled(false);
        chart.invalidate();
    }

    private void setupRecycler() {
        List<CoinItem> coin_list = new ArrayList<>();
        CoinItem coin[] = new CoinItem[8];
        // The array has eight slots, but the loop fills indices 0 to 6, so the last slot stays
        // null and only seven items reach the list.
        for (int i = 0; i < 7; i++) {
            // getIdentifier looks up a drawable by name in this app's package and returns 0 when
            // no drawable has that name.
            coin[i] = new CoinItem(balanceTexts[i], coinAmounts[i],
                    getResources().getIdentifier(coinIcons[i], "drawable", getApplicationContext().getPackageName()),
                    coinValues[i]);
            coin_list.add(coin[i]);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        CoinAdapter mAdapter = new CoinAdapter(coin_list);
        walletRecycler.setAdapter(mAdapter);
        walletRecycler.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout.
        walletRecycler.setHasFixedSize(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN. If an EditText has focus and the raw screen touch point lies
        // outside its on-screen rectangle, focus is cleared and the keyboard is hidden. For
        // example, with a field spanning y 100 to 200, a tap at y 500 hides the keyboard. The
        // event is always passed on to super, so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void initViews() {
        // Starts Crashlytics in debuggable mode before any view lookup.
        Fabric.with(new Fabric.Builder(this).kits(new Crashlytics()).debuggable(true).build());
        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        lineChart = (LineChart) findViewById(R.id.linechart);
        titleText = (TextView) findViewById(R.id.txt_backactionBar_title);
        titleText.setText("کیف پول من");
        walletRecycler = (RecyclerView) findViewById(R.id.Mywallet_recycler);
        sendReceiveButton = (Button) findViewById(R.id.btn_SendRecive);
        sendReceiveButton.setOnClickListener(this);
        buySellButton = (Button) findViewById(R.id.btn_SelBuy);
        buySellButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Opens ParentActivity explicitly and finishes, rather than popping the back stack, using
        // the same slide transition as the click handlers.
        Intent main = new Intent(this, ParentActivity.class);
        startActivity(main);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each branch starts its target, applies the slide transition and then finishes, so this
        // screen is not left on the back stack.
        if (v == backImage) {
            Intent main = new Intent(this, ParentActivity.class);
            startActivity(main);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            finish();
        } else if (v == buySellButton) {
            Intent go = new Intent(this, BuySellActivity.class);
            startActivity(go);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            finish();
        } else if (v == sendReceiveButton) {
            Intent go = new Intent(this, SendReciveActivity.class);
            startActivity(go);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            finish();
        }
    }
}
