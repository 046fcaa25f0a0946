/*
 * Gives the landline verification request the same three-way outcome as ProfileUpdateCallback.
 * Result 1 shows the server's message under the landline title. Any other body with a non-empty
 * message shows that message through connectionHelper. Everything else, including a failed
 * request, shows the generic error dialog. The progress dialog is cancelled first on every path.
 */
package app.pay98.Activity;

import app.pay98.Model.PhonVerifyModel;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives request-phone-verify (a request, or the cancel of a pending one): the server's answer
 * in the message dialog, whose dismissal returns to ParentActivity. A refusal shows the message.
 */
class PhoneVerifyCallback implements Callback<PhonVerifyModel> {

    private final EditProfileActivity activity;

    PhoneVerifyCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PhonVerifyModel> call, Response<PhonVerifyModel> response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        PhonVerifyModel body = response.body();
        // The result is read only after the null checks, so a body without a result falls to the
        // message branch instead of throwing.
        if (body != null && body.getResult() != null && body.getResult() == 1) {
            activity.showMessageDialog(activity, "تلفن ثابت", body.getMessage());
        } else if (body != null && body.getMessage() != null && !body.getMessage().isEmpty()) {
            activity.connectionHelper.showMessage(body.getMessage(), activity);
        } else {
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<PhonVerifyModel> call, Throwable t) {
        Crashlytics.logException(t);
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        activity.showErrorDialog(activity);
    }
}
