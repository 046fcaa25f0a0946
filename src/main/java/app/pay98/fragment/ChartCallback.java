/*
 * Hands the get-parent-chart reply to PriceFragment.showChart when the fragment is still added and
 * the reply has data. Failures go to Crashlytics and leave the chart untouched.
 */
package app.pay98.fragment;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.ParentChartModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of get-parent-chart: its points drawn while the price tab is still shown.
 */
class ChartCallback implements Callback<ParentChartModel> {

    private final PriceFragment fragment;

    ChartCallback(PriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ParentChartModel> call, Response<ParentChartModel> response) {
        try {
            // The isAdded check matters because showChart calls getResources, which throws on a
            // detached fragment.
            if (fragment.isAdded() && response.body() != null && response.body().getData() != null) {
                fragment.showChart(response.body().getData());
            }
        } catch (Exception e) {
            // This also catches a price that Float.parseFloat rejects inside showChart.
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onFailure(Call<ParentChartModel> call, Throwable t) {
        // The failure is only logged, and the chart keeps whatever it showed.
        Crashlytics.logException(t);
    }
}
