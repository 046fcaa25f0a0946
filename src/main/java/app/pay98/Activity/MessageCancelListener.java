/*
 * Cancel handler that sends VerifyStatusActivity back through its own back handling.
 */
package app.pay98.Activity;

import android.content.DialogInterface;

/**
 * After VerifyStatusActivity's server message is closed: there are no statuses to show, so the
 * screen goes back to ParentActivity as its back button does.
 */
class MessageCancelListener implements DialogInterface.OnCancelListener {

    private final VerifyStatusActivity activity;

    MessageCancelListener(VerifyStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This runs only when the dialog is cancelled (back key or outside touch), not on a plain
        // dismiss.
        activity.onBackPressed();
    }
}
