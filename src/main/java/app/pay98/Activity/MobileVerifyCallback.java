/*
 * Handles the request-mobile-verify reply for EditProfileActivity: the progress dialog is closed,
 * then an accepted result shows the info dialog, a server message is shown as text, and anything
 * else shows the error dialog.
 */
package app.pay98.Activity;

import app.pay98.Model.IntroModel;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives request-mobile-verify: an accepted request shows MobileVerifyInfoDialog, whose dismissal returns
 * to ParentActivity. A refusal shows the server's message.
 */
class MobileVerifyCallback implements Callback<IntroModel> {

    private final EditProfileActivity activity;

    MobileVerifyCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<IntroModel> call, Response<IntroModel> response) {
        // The progress dialog is closed first, whether or not it is showing.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        IntroModel body = response.body();
        // Result is boxed; the null check comes first, so comparing with 1 cannot fail on a
        // missing result.
        if (body != null && body.getResult() != null && body.getResult() == 1) {
            activity.showInfoDialog();
        } else if (body != null && body.getMessage() != null && !body.getMessage().isEmpty()) {
            activity.connectionHelper.showMessage(body.getMessage(), activity);
        } else {
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<IntroModel> call, Throwable t) {
        // A network failure is logged, the progress dialog closed and the error dialog shown.
        Crashlytics.logException(t);
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        activity.showErrorDialog(activity);
    }
}
