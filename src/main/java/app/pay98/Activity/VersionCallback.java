/*
 * Checks the update reply for ParentActivity. Only a non-empty URL counts as an update. It is
 * stored in pendingUrl before the dialog opens, so the dismiss handler can find it. A missing URL,
 * a null body or a failure shows nothing to the user.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.NewVersionModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of check-update-android: when the server names a newer build, its address becomes the
 * pending download and the server's message is shown; closing it (MessageDismissListener) asks for
 * the storage permission, whose grant downloads the apk.
 */
class VersionCallback implements Callback<NewVersionModel> {

    /**
     * Title of the update dialog. It is static so other classes in this package can use the same
     * text.
     */
    static final String UPDATE_TITLE = "نسخه جدید";

    private final ParentActivity activity;

    VersionCallback(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<NewVersionModel> call, Response<NewVersionModel> response) {
        NewVersionModel body = response.body();
        if (body != null && body.getData() != null && body.getData().getUrl() != null && !body.getData().getUrl().isEmpty()) {
            activity.pendingUrl = body.getData().getUrl();
            activity.showMessageDialog(body.getMessage(), activity, UPDATE_TITLE);
        }
    }

    @Override
    public void onFailure(Call<NewVersionModel> call, Throwable t) {
        // A failure is only logged, so an unreachable server never interrupts the screen.
        Crashlytics.logException(t);
    }
}
