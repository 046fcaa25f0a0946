/*
 * Retrofit callback for the password change. The GetinfoModel reply's message and result decide
 * between the error dialog, a message with cleared fields, and a message alone.
 */
package app.pay98.Activity;

import app.pay98.Model.GetinfoModel;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives change-password: closes the progress dialog and shows the server's answer. Once the
 * password is changed the three fields are cleared; a refusal (wrong old password) leaves them.
 */
class ChangePasswordCallback implements Callback<GetinfoModel> {

    private final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetinfoModel> call, Response<GetinfoModel> response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        GetinfoModel body = response.body();
        // A missing body or message counts as failure: even a result of 1 without a message shows
        // the error dialog and keeps the fields.
        if (body == null || body.getMessage() == null) {
            activity.showErrorDialog(activity);
            return;
        }
        // getResult() can be a null Integer, so it is checked before the comparison with 1 unboxes
        // it.
        if (body.getResult() != null && body.getResult() == 1) {
            activity.oldPasswordField.setText("");
            activity.newPasswordField.setText("");
            activity.repeatPasswordField.setText("");
        }
        // The message is shown for success and refusal alike, after any clearing.
        activity.networkManager.showMessage(body.getMessage(), activity);
    }

    @Override
    public void onFailure(Call<GetinfoModel> call, Throwable t) {
        // On a transport failure the throwable is logged and the error dialog shown; the fields
        // keep what was typed.
        Crashlytics.logException(t);
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        activity.showErrorDialog(activity);
    }
}
