/*
 * Clears the shared Globals.reviewAlert reference whenever the review dialog is dismissed.
 */
package app.pay98.Activity;

import android.content.DialogInterface;

import app.pay98.Globals;

/**
 * The review alert has been seen: it is not shown again when the main screen is recreated.
 */
class ActionDismissListener implements DialogInterface.OnDismissListener {

    private final ParentActivity activity;

    ActionDismissListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dismiss listener also runs after a cancel, so a button, the back key or an outside tap
        // all leave the global null.
        Globals.reviewAlert = null;
    }
}
