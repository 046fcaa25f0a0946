/*
 * Dismiss handler for LogoutDialog: only a confirmed dialog signs the user out, removing the
 * stored token and the active session before the intro starts in a fresh task.
 */
package app.pay98.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.pay98.AppConstants;
import app.pay98.Dialog.LogoutDialog;

/**
 * When the logout was confirmed, ends the session (the stored token and the active-session mark)
 * and shows the sign-in screens in place of the main screen.
 */
class LogoutDismissListener implements DialogInterface.OnDismissListener {

    private final ParentActivity activity;

    LogoutDismissListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The cast requires that this listener is set only on a LogoutDialog; a dialog closed
        // without confirmation changes nothing.
        if (!((LogoutDialog) dialog).isConfirmed()) {
            return;
        }
        // commit removes the token synchronously, before the next screen could read it.
        activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit().remove("token").commit();
        // Clearing the session too keeps code that reads AppConstants.activeSession from seeing
        // the old user.
        AppConstants.activeSession = null;
        Intent intent = new Intent(activity, IntroActivity.class);
        // NEW_TASK with CLEAR_TASK removes every existing screen, so back cannot return to the
        // signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
