/*
 * Second step of signup on RegisterActivity. A reply with a token calls registerUser; any other
 * outcome closes the loading dialog and tells the user why. The null checks guard each step from
 * the response to the token, so a successful reply with no body or no data falls through to the
 * error path.
 */
package app.pay98.Activity;

import android.support.design.widget.Snackbar;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import app.pay98.Entity.GeneralResultEntity;
import app.pay98.Model.GetinfoModel;
import app.pay98.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of request-token: the token goes on to signup (registerUser), with the loading dialog
 * left up for RegisterCallback to close. A refusal (401) shows the server's message; any other
 * error the error dialog.
 */
class TokenCallback implements Callback<GetinfoModel> {

    private final RegisterActivity activity;

    TokenCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetinfoModel> call, Response<GetinfoModel> response) {
        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
            // Returns before the dialog is closed, so it stays up while the next request runs.
            activity.registerUser(response.body().getData().getToken());
            return;
        }
        // isShowing keeps the code from cancelling a dialog that is already gone.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        try {
            if (response.code() == 401) {
                // The 401 error body is parsed as GeneralResultEntity for its message. A missing
                // or malformed body throws and is caught below.
                GeneralResultEntity error = new Gson().getAdapter(GeneralResultEntity.class).fromJson(response.errorBody().string());
                Snackbar.make(activity.findViewById(R.id.frm_register), error.getMessage(), Snackbar.LENGTH_LONG).show();
            } else {
                activity.showErrorDialog(activity);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<GetinfoModel> call, Throwable t) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        Crashlytics.logException(t);
        activity.showErrorDialog(activity);
    }
}
