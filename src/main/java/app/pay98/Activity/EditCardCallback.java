/*
 * Retrofit callback for EditCardActivity's card update. Every path closes the loading dialog
 * first. Result 1 is success and any other result is a warning. A body that can't be read, or a
 * network failure, ends in the generic error dialog.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.AddCardModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of EditCardActivity's payment-card upload: a saved change shows the server's message,
 * whose dismiss goes back to the card list; a refused one shows why and the screen stays.
 */
class EditCardCallback implements Callback<AddCardModel> {

    private final EditCardActivity activity;

    EditCardCallback(EditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AddCardModel> call, Response<AddCardModel> response) {
        // The dialog is closed before the body is read, so it goes away even when the parsing
        // below throws.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        try {
            AddCardModel body = response.body();
            // Only exactly 1 counts as success; a null body throws here and falls to the catch.
            if (body.getResult() == 1) {
                activity.showMessageDialog(body.getMessage(), activity);
            } else {
                // The warning text comes from AddCardCallback.errorText, so adding and editing a
                // card word their refusals alike.
                activity.dialogHelper.showWarning(AddCardCallback.errorText(body), activity);
            }
        } catch (Exception ex) {
            // Unexpected response shapes are logged and the generic error dialog is shown.
            Crashlytics.logException(ex);
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<AddCardModel> call, Throwable t) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        Crashlytics.logException(t);
        activity.showErrorDialog(activity);
    }
}
