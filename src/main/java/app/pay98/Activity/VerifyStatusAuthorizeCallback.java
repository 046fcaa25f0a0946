/*
 * Applies an authorize reply to VerifyStatusActivity. Both callbacks dismiss the loading dialog.
 * The reply then takes the first of three paths that fits: the verify status to updateStatuses, a
 * non-empty server message to showMessageDialog, or the generic error dialog.
 */
package app.pay98.Activity;

import app.pay98.Model.GetinfoModel;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives authorize for VerifyStatusActivity: each of the seven rows shows its verify status.
 * An answer without a profile shows the server's message.
 */
class VerifyStatusAuthorizeCallback implements Callback<GetinfoModel> {

    private final VerifyStatusActivity activity;

    VerifyStatusAuthorizeCallback(VerifyStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetinfoModel> call, Response<GetinfoModel> response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        GetinfoModel body = response.body();
        // Having userInfo is enough here. getVerifyStatus is passed on as it comes, even if it is
        // null.
        if (body != null && body.getData() != null && body.getData().getUserInfo() != null) {
            activity.updateStatuses(body.getData().getUserInfo().getVerifyStatus());
        } else if (body != null && body.getMessage() != null && !body.getMessage().isEmpty()) {
            activity.showMessageDialog(body.getMessage());
        } else {
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<GetinfoModel> call, Throwable t) {
        Crashlytics.logException(t);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.showErrorDialog(activity);
    }
}
