/*
 * Retrofit callback for the affiliate info request. It stops the progress dialog, then either
 * shows a message or binds the reply into AffiliateActivity. Binding sets its views and its
 * available and checkoutNote fields, which the request button later reads.
 */
package app.pay98.Activity;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.AffiliateModel;
import app.pay98.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of get-affiliate-info: the counters, the payable balance, and the balance and checkout
 * note the request button hands on.
 */
class AffiliateInfoCallback implements Callback<AffiliateModel> {

    private final AffiliateActivity activity;

    AffiliateInfoCallback(AffiliateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AffiliateModel> call, Response<AffiliateModel> response) {
        stopLoading();
        AffiliateModel body = response.body();
        // Failure here means any of these: a missing body, a null result, a result other than 1,
        // or missing data. getResult() is checked for null before the comparison so a null Integer
        // is never unboxed.
        if (body == null || body.getResult() == null || body.getResult() != 1 || body.getData() == null) {
            // With no body the check-connection string is shown; otherwise the server's own
            // message, whatever the failing part was.
            activity.connectionChecker.showMessage(body == null ? activity.getString(R.string.check_connection) : body.getMessage(), activity);
            return;
        }
        AffiliateModel.Data data = body.getData();
        activity.bindGlobalInfo(data.getGlobalInfo());
        activity.available = data.getAvailableBalance();
        activity.checkoutNote = data.getCheckout_note();
        // The payable text shows the same value that was just stored in available.
        activity.payableText.setText(activity.available);
    }

    @Override
    public void onFailure(Call<AffiliateModel> call, Throwable t) {
        stopLoading();
        Crashlytics.logException(t);
        // A transport failure shows only a long toast; the fields and views keep their earlier
        // values.
        Toast.makeText(activity, activity.getString(R.string.check_connection), Toast.LENGTH_LONG).show();
    }

    private void stopLoading() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
    }
}
