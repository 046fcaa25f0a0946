/*
 * Set as the rate dialog's dismiss listener; onDismiss has an empty body, so closing that dialog
 * runs no code here.
 */
package app.pay98.Activity;

import android.content.DialogInterface;

/**
 * Dismiss listener of the rate dialog; closing it needs nothing more on the main screen.
 */
class RateDismissListener implements DialogInterface.OnDismissListener {

    private final ParentActivity activity;

    RateDismissListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
