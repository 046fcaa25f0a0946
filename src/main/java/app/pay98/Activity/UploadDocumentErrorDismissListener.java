/*
 * Finishes a screen once UploadDocumentActivity's error dialog is dismissed.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * After the fatal error dialog of UploadDocumentActivity: the screen it was shown on closes.
 */
class UploadDocumentErrorDismissListener implements DialogInterface.OnDismissListener {

    private final UploadDocumentActivity activity;
    private final Context context;

    UploadDocumentErrorDismissListener(UploadDocumentActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The given context is finished when it is an Activity. Any other context falls back to
        // finishing the stored activity.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        } else {
            activity.finish();
        }
    }
}
