/*
 * Feeds one page of checkout history to AffiliateActivity.appendSettleItems, passing on the
 * request type the callback was built with.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.SettleModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of affiliate-checkout-history: the page's settlements go to the list (requestType 1
 * replaces it, 2 appends).
 */
class SettleListCallback implements Callback<SettleModel> {

    private final AffiliateActivity activity;
    private final int requestType;

    SettleListCallback(AffiliateActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(Call<SettleModel> call, Response<SettleModel> response) {
        SettleModel body = response.body();
        // Body, data and the result list must all be present; otherwise the reply is dropped with
        // no change to the list and no message.
        if (body != null && body.getData() != null && body.getData().getResult() != null) {
            activity.appendSettleItems(requestType, body.getData().getResult());
        }
    }

    @Override
    public void onFailure(Call<SettleModel> call, Throwable t) {
        // Failures are only logged, and the list keeps what it had.
        Crashlytics.logException(t);
    }
}
