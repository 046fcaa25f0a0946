/*
 * Shows the server's price series as a line chart. onCreateView configures a chart that only
 * displays and calls loadChart, which sends get-parent-chart through Retrofit. ChartCallback later
 * passes the points to showChart if the fragment is still added. Each new view sends a fresh
 * request.
 */
package app.pay98.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.ParentChartModel;
import app.pay98.R;

/**
 * The main screen's price tab: the price chart the server sends (get-parent-chart).
 */
public class PriceFragment extends Fragment {

    /**
     * Set in onCreateView before loadChart runs, so the reply always finds the chart.
     */
    LineChart chart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_price, container, false);
        chart = (LineChart) view.findViewById(R.id.chart_price);
        // Description, legend and touch are turned off, so the chart only displays.
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(false);
        loadChart();
        return view;
    }

    void loadChart() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("action", "get-parent-chart");
            IntroApiInterface msInterface = ApiClient.getClient().create(IntroApiInterface.class);
            // The call is asynchronous. Retrofit delivers the reply on the main thread on Android,
            // so showChart can touch views. An error while building the call is logged and leaves
            // the chart empty.
            msInterface.getParentChart(params, "android-" + String.valueOf(130)).enqueue(new ChartCallback(this));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /** One point per price, in the order sent; x is the point's index. */
    void showChart(List<ParentChartModel.Datum> points) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            // Prices arrive as strings and x is the index, so the points are evenly spaced.
            // ["100","120.5"] gives (0,100) and (1,120.5). A non-numeric price throws, and
            // ChartCallback catches and logs it.
            entries.add(new Entry(i, Float.parseFloat(points.get(i).getPrice())));
        }
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(getResources().getColor(R.color.colorAccent));
        set.setDrawValues(false);
        // Draws a smoothed curve between the points, with no value labels on the line.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        chart.setData(new LineData(set));
        // invalidate redraws the chart with the newly set data.
        chart.invalidate();
    }
}
