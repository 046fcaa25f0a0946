/*
 * Set as the QR dialog's dismiss listener; onDismiss has an empty body, so closing that dialog
 * runs no code here.
 */
package app.pay98.Activity;

import android.content.DialogInterface;

/**
 * Dismiss listener of the QR-code dialog; closing it needs nothing more on the main screen.
 */
class QrDismissListener implements DialogInterface.OnDismissListener {

    private final ParentActivity activity;

    QrDismissListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
