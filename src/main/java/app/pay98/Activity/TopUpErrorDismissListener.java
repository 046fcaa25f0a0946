/*
 * Closes a screen once MyWallet_toman's error dialog is dismissed, by finishing the Context given
 * at construction. That context must be an Activity, because it is cast to one.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The error dialog asks the user to close the app and start it again: the screen it was shown on
 * is closed.
 */
class TopUpErrorDismissListener implements DialogInterface.OnDismissListener {

    private final MyWallet_toman activity;
    private final Context context;

    TopUpErrorDismissListener(MyWallet_toman activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((Activity) context).finish();
    }
}
