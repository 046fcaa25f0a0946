package app.pay98.Activity;

import app.pay98.Model.GetinfoModel;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives update-profile from the landline verify button: once the profile is saved, the
 * landline's verification is requested (or its pending request cancelled).
 */
class PhoneUpdateCallback implements Callback<GetinfoModel> {

    private final EditProfileActivity activity;

    PhoneUpdateCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetinfoModel> call, Response<GetinfoModel> response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        GetinfoModel body = response.body();
        if (body != null && body.getResult() != null && body.getResult() == 1) {
            activity.requestPhoneVerify();
        } else if (body != null && body.getMessage() != null && !body.getMessage().isEmpty()) {
            activity.connectionHelper.showMessage(body.getMessage(), activity);
        } else {
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<GetinfoModel> call, Throwable t) {
        Crashlytics.logException(t);
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        activity.showErrorDialog(activity);
    }
}
