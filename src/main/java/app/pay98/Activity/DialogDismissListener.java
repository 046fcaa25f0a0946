/*
 * Dismiss listener that finishes AuthorizeActivity, the launcher, once its error dialog goes away.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Closing the launcher's error dialog ("close the app and run it again") closes the screen.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

    private final AuthorizeActivity activity;
    private final Context context;

    DialogDismissListener(AuthorizeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((Activity) context).finish();
        // Runs after finish so the closing screen leaves with no animation; 0 for both enter and
        // exit means none.
        activity.overridePendingTransition(0, 0);
    }
}
