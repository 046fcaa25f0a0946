/*
 * Retrofit callback for a checkout request on AffiliateRequestActivity. It always closes the
 * progress dialog, then shows exactly one message through connectionChecker.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.AffiliateRequestModel;
import app.pay98.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of affiliate-request-checkout: the server's message (request kept, or why not) is shown.
 */
class CheckoutRequestCallback implements Callback<AffiliateRequestModel> {

    private final AffiliateRequestActivity activity;

    CheckoutRequestCallback(AffiliateRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AffiliateRequestModel> call, Response<AffiliateRequestModel> response) {
        stopLoading();
        AffiliateRequestModel body = response.body();
        // A reply with a body shows its message whatever its result. Only a missing body, as
        // Retrofit gives for an error status, falls back to the check-connection string.
        activity.connectionChecker.showMessage(body == null ? activity.getString(R.string.check_connection) : body.getMessage(), activity);
    }

    @Override
    public void onFailure(Call<AffiliateRequestModel> call, Throwable t) {
        stopLoading();
        Crashlytics.logException(t);
        // A failure is logged and then shows the same check-connection text through the same
        // message path.
        activity.connectionChecker.showMessage(activity.getString(R.string.check_connection), activity);
    }

    private void stopLoading() {
        // dismiss, not cancel, so any cancel listener on the progress dialog does not run here.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
