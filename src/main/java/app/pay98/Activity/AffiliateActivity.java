/*
 * Shows the affiliate earnings screen: referral, verification and commission counts, plus a paged
 * list of past settlement requests. onCreate calls initViews, which binds the views and starts two
 * asynchronous API calls. One call fetches the summary figures, which bindGlobalInfo writes into
 * the three zones. The other fetches page 1 of the settlement history, which appendSettleItems
 * turns into SettleItem rows. Request type 1 rebuilds the adapter and type 2 appends rows to it.
 * Both buttons leave the screen by starting another activity and finishing this one.
 */
package app.pay98.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import app.pay98.AppConstants;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.AffiliateModel;
import app.pay98.Model.SettleModel;
import app.pay98.R;
import app.pay98.adapter.SettleAdapter;
import app.pay98.data.SettleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself, so a single onClick handles both the back image and the
 * request button.
 */
public class AffiliateActivity extends AppCompatActivity implements View.OnClickListener {

    /* Refer Zone*/
    TextView referToday;
    TextView referYesterday;
    TextView referMonth;
    /* Authorize Zone*/
    TextView authToday;
    TextView authYesterday;
    TextView authMonth;
    /* Settle Zone*/
    TextView settleToday;
    TextView settleYesterday;
    TextView settleMonth;

    TextView payableText;
    RecyclerView recyclerView;

    TextView requestButton;

    LoadingDialog progressDialog;

    ImageView backImage;
    TextView titleText;

    ConnectionChecker connectionChecker = new ConnectionChecker();
    /**
     * This same list object is handed to SettleAdapter in setupRecycler, so rows added later reach
     * the screen once the adapter is notified.
     */
    private List<SettleItem> settleList = new ArrayList<>();
    SettleAdapter adapter;

    /**
     * Forwarded as the "available" and "checkout_note" extras when opening the checkout request
     * screen.
     */
    String available;
    String checkoutNote;

    /**
     * The page number is sent as the "page" field. requestType is only handed to the callback, so
     * the reply can be routed to the matching branch of appendSettleItems. When offline, only a
     * toast is shown and nothing is sent.
     */
    void fetchSettleList(int pageIndex, int requestType) {
        try {
            if (connectionChecker.isConnected(this)) {

                IntroApiInterface service = ApiClient.getClient().create(IntroApiInterface.class);
                // If no token was saved at login, the literal string "null" is sent as the token.
                String token = getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");
                Map<String, String> data = new HashMap<>();
                data.put("token", token);
                data.put("action", "affiliate-checkout-history");
                data.put("page", String.valueOf(pageIndex));
                // enqueue returns at once. The reply is handled later on the callback, which holds
                // a reference to this activity.
                service.GetSettleList(data).enqueue(new SettleListCallback(this, requestType));

            } else {
                Toast.makeText(this, getResources().getString(R.string.check_connection), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Fills the referral zone from getUsers(), the authorization zone from getVerified() and the
     * settle zone from getCommission().
     */
    final void bindGlobalInfo(AffiliateModel.GlobalInfo globalInfo) {

        referToday.setText(globalInfo.getUsers().getToday());
        referYesterday.setText(globalInfo.getUsers().getYesterday());
        referMonth.setText(globalInfo.getUsers().getThisMonth());

        authToday.setText(globalInfo.getVerified().getToday());
        authYesterday.setText(globalInfo.getVerified().getYesterday());

        authMonth.setText(globalInfo.getVerified().getThisMonth());

        settleToday.setText(globalInfo.getCommission().getToday());
        settleYesterday.setText(globalInfo.getCommission().getThisWeek());
        settleMonth.setText(globalInfo.getCommission().getTotal());
    }

    /**
     * The loading dialog is opened only after the connection check passes, so when offline just
     * the toast appears and no dialog needs closing.
     */
    private void fetchAffiliateInfo() {
        try {
            if (connectionChecker.isConnected(this)) {

                showProgressDialog();

                IntroApiInterface service = ApiClient.getClient().create(IntroApiInterface.class);
                String token = getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");
                Map<String, String> data = new HashMap<>();
                data.put("token", token);
                data.put("action", "get-affiliate-info");
                service.GetAffiliateInfo(data).enqueue(new AffiliateInfoCallback(this));

            } else {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.check_connection), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void initViews() {

        // Crashlytics is set up here, before any request, so that exceptions caught in the methods
        // below can be logged.
        Fabric.Builder crashBuilder = new Fabric.Builder(this);
        crashBuilder.kits(new Kit[]{new Crashlytics()});
        crashBuilder.debuggable(true);
        Fabric.with(crashBuilder.build());

        /* Refer Zone*/
        referToday = (TextView) findViewById(R.id.tv_refer_today);
        referYesterday = (TextView) findViewById(R.id.tv_refer_yesterday);
        referMonth = (TextView) findViewById(R.id.tv_refer_month);
        /* Authorize Zone*/
        authToday = (TextView) findViewById(R.id.tv_auth_today);
        authYesterday = (TextView) findViewById(R.id.tv_auth_yesterday);
        authMonth = (TextView) findViewById(R.id.tv_auth_month);
        /* Settle Zone*/
        settleToday = (TextView) findViewById(R.id.tv_settle_today);
        settleYesterday = (TextView) findViewById(R.id.tv_settle_yesterday);
        settleMonth = (TextView) findViewById(R.id.tv_settle_month);

        recyclerView = (RecyclerView) findViewById(R.id.Recycle);

        requestButton = (TextView) findViewById(R.id.btn_request);
        requestButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.txt_backactionBar_title);
        titleText.setText("کسب درآمد");

        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);

        payableText = (TextView) findViewById(R.id.tv_payable);

        // Both requests run in parallel, and their replies may come back in either order.
        fetchAffiliateInfo();

        AppConstants.screenMode = 2;
        fetchSettleList(1, 1);
    }

    /**
     * Builds a fresh adapter over settleList each time. Type 1 loads reach here through
     * appendSettleItems, so a reload replaces the adapter instead of notifying the old one.
     */
    private void setupRecycler() {
        try {
            adapter = new SettleAdapter(settleList, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            // The listener also gets this activity, so adapter events can call back into it.
            adapter.setListener(new SettleAdapterListener(this));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * The isFinishing guard avoids opening a dialog on an activity that is closing. Each call
     * creates a new LoadingDialog and replaces the stored reference.
     */
    public void showProgressDialog() {
        try {
            if (!isFinishing()) {
                progressDialog = new LoadingDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Type 1 clears the list before copying, and type 2 keeps existing rows. Any other value
     * copies the rows but neither notifies nor rebuilds the adapter.
     */
    public void appendSettleItems(int requestType, List<SettleModel.Result> list) {
        try {

            if (requestType == 1) {
                settleList.clear();
            }

            // Taken after any clear, so for type 1 it is 0. For type 2 with 10 rows already shown
            // and 5 new results, this is 10.
            int previousItemCount = settleList.size();

            for (int i = 0; i < list.size(); i++) {
                SettleItem item = new SettleItem();
                item.setAmount(list.get(i).getAmount());
                item.setCode(list.get(i).getCode());
                item.setDatetime(list.get(i).getDatetime());
                item.setSettleMethod(list.get(i).getSettleMethod());
                item.setStatus(list.get(i).getStatus());
                settleList.add(item);
            }

            if (requestType == 2) {
                // Continuing the example, this is notifyItemRangeInserted(10, 5). It needs an
                // adapter already built by a type 1 load; otherwise the exception is caught and
                // logged.
                adapter.notifyItemRangeInserted(previousItemCount, settleList.size() - previousItemCount);

            } else {
                if (requestType == 1) {
                    setupRecycler();
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }


    @Override
    public void onClick(View view) {

        Intent startNextActivity = null;

        // Back opens ReferActivity. The request button opens AffiliateRequestActivity with the
        // current balance and note.
        switch (view.getId()) {
            case R.id.back_img:
                startNextActivity = new Intent(this, ReferActivity.class);

                break;
            case R.id.btn_request:
                startNextActivity = new Intent(this, AffiliateRequestActivity.class);
                startNextActivity.putExtra("available", available);
                startNextActivity.putExtra("checkout_note", checkoutNote);

                break;
            default:
                // Other views return here, so startActivity never receives a null intent.
                return;
        }

        startActivity(startNextActivity);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Finishing after the slide transition leaves only the next screen on the back stack.
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiliate);
        initViews();
    }
}
