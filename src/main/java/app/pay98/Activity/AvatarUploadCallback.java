/*
 * Retrofit callback for the avatar upload. It stores the returned avatar address in
 * Globals.avatarUrl and then has ParentActivity reload the profile.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import app.pay98.Globals;
import app.pay98.Model.UploadAvatarModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of upload-avatar: the new picture's address is kept and shown in the profile; any other
 * reply shows the error dialog.
 */
class AvatarUploadCallback implements Callback<UploadAvatarModel> {

    private final ParentActivity activity;

    AvatarUploadCallback(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UploadAvatarModel> call, Response<UploadAvatarModel> response) {
        UploadAvatarModel body = response.body();
        // Success needs a 2xx status, a body and its data. Anything else, including an error
        // status that still carries a body, shows the error dialog.
        if (response.isSuccessful() && body != null && body.getData() != null) {
            // Written before loadProfileData is called, so anything that method reads from
            // Globals.avatarUrl already sees the new address.
            Globals.avatarUrl = body.getData().getAvatar();
            activity.loadProfileData();
        } else {
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<UploadAvatarModel> call, Throwable t) {
        Crashlytics.logException(t);
        activity.showErrorDialog(activity);
    }
}
