package app.pay98.Activity;

import app.pay98.Model.PhoneModel;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives request-financial-info-verify (a request, or the cancel of a pending one): shows the
 * server's message and, once accepted, authorizes again so the verify button follows the new status.
 */
class VerifyRequestCallback implements Callback<PhoneModel> {

    private final FinancialActivity activity;

    VerifyRequestCallback(FinancialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PhoneModel> call, Response<PhoneModel> response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        PhoneModel body = response.body();
        if (body == null || body.getMessage() == null) {
            activity.showErrorDialog(activity);
            return;
        }
        if (!body.getMessage().isEmpty()) {
            activity.networkUtil.showMessage(body.getMessage(), activity);
        }
        if (body.getResult() != null && body.getResult() == 1) {
            activity.authorize();
        }
    }

    @Override
    public void onFailure(Call<PhoneModel> call, Throwable t) {
        Crashlytics.logException(t);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        activity.showErrorDialog(activity);
    }
}
