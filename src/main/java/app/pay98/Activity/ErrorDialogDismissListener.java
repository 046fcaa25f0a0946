/*
 * Dismiss listener shared by FinancialActivity and EditCardActivity that finishes the screen
 * passed as context when its error dialog closes.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The error dialog asks the user to close the app and start it again: the screen it was shown on
 * is closed.
 */
class ErrorDialogDismissListener implements DialogInterface.OnDismissListener {

    private final Context context;

    /**
     * The two constructors differ only in the activity type, which is not stored. context must be
     * an Activity for the cast in onDismiss.
     */
    ErrorDialogDismissListener(FinancialActivity activity, Context context) {
        this.context = context;
    }

    ErrorDialogDismissListener(EditCardActivity activity, Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((Activity) context).finish();
    }
}
