/*
 * Base callback for update-profile replies. Its success step, saved, is a package-private hook
 * that subclasses override while keeping the rest, as PhoneUpdateCallback does. Every path cancels
 * the progress dialog first. Result 1 calls saved; another body with a non-empty message shows
 * that message through connectionHelper; anything else, including a failed request, shows the
 * generic error dialog.
 */
package app.pay98.Activity;

import app.pay98.Model.GetinfoModel;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives update-profile from the save button: the server's answer in the message dialog, whose
 * dismissal returns to ParentActivity. A refusal shows the server's message and stays. The verify
 * buttons' callbacks take what follows a save (saved) in their own way.
 */
class ProfileUpdateCallback implements Callback<GetinfoModel> {

    /**
     * Not private, so subclasses can reach the activity in their saved override.
     */
    final EditProfileActivity activity;

    ProfileUpdateCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetinfoModel> call, Response<GetinfoModel> response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        GetinfoModel body = response.body();
        // The null result check comes before unboxing, so a body without a result goes to the
        // message branch instead of throwing.
        if (body != null && body.getResult() != null && body.getResult() == 1) {
            saved(body);
        } else if (body != null && body.getMessage() != null && !body.getMessage().isEmpty()) {
            activity.connectionHelper.showMessage(body.getMessage(), activity);
        } else {
            activity.showErrorDialog(activity);
        }
    }

    /** The profile is saved: its answer in the message dialog. */
    void saved(GetinfoModel body) {
        activity.showMessageDialog(activity, "اطلاعات شخصی", body.getMessage());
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
