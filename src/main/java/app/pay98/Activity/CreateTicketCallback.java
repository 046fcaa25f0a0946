/*
 * Retrofit callback for ContactActivity's ticket submission, run on the main thread, so it can
 * change the activity's dialogs directly. Both paths close loadingDialog first. Only a response
 * leads to a message dialog; a failure is only logged to Crashlytics.
 */
package app.pay98.Activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.crashlytics.android.Crashlytics;

import app.pay98.Dialog.DismissingMessageDialog;
import app.pay98.Model.ResModel;
import app.pay98.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Closes the loading dialog and shows the server's answer to the contact message in
 * DismissingMessageDialog, kept in pendingDialog so that onDestroy can close it.
 */
class CreateTicketCallback implements Callback<ResModel> {

    private final ContactActivity activity;

    CreateTicketCallback(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResModel> call, Response<ResModel> response) {
        try {
            // Cancelled before the finishing check so the loading dialog is closed even when
            // nothing else is shown.
            if (activity.loadingDialog != null) activity.loadingDialog.cancel();
            // No dialog is shown on a finishing activity; the server's answer is then dropped.
            if (activity.isFinishing()) return;
            // A null body makes getMessage throw; the catch logs it and nothing is shown.
            activity.pendingDialog = new DismissingMessageDialog(activity, response.body().getMessage());
            activity.pendingDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            activity.pendingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.pendingDialog.show();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void onFailure(Call<ResModel> call, Throwable t) {
        // The user gets no message on a network failure; only the log records it.
        if (activity.loadingDialog != null) activity.loadingDialog.cancel();
        Crashlytics.logException(t);
    }
}
