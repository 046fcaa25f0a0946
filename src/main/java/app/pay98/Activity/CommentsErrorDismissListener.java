/*
 * Dismiss listener for the comments screen's error dialog: whenever the dialog goes away, the
 * Activity passed as context is finished.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Closing the error dialog closes the screen it was shown on.
 */
class CommentsErrorDismissListener implements DialogInterface.OnDismissListener {

    private final CommentsActivity activity;
    private final Context context;

    CommentsErrorDismissListener(CommentsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Cancel also ends in dismiss, so a back press closes the screen too. context must be an
     * Activity or the cast throws.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((Activity) context).finish();
    }
}
