/*
 * Cancel listener on AuthorizeActivity's launcher message dialog that restarts the host lookup.
 */
package app.pay98.Activity;

import android.content.DialogInterface;

/**
 * After the launcher's message (no connection, or no host could be reached) the host search
 * starts again.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

    private final AuthorizeActivity activity;

    DialogCancelListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a cancel, such as back or an outside tap, retries here.
        activity.fetchHost();
    }
}
