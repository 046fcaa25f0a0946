/*
 * Dismiss listener that finishes the context as an Activity and then turns off the exit animation
 * through CardListActivity.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Closing the error dialog closes the screen it was shown on, without an animation.
 */
class CardListErrorDismissListener implements DialogInterface.OnDismissListener {

    private final CardListActivity activity;
    private final Context context;

    CardListErrorDismissListener(CardListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((Activity) context).finish();
        // A zero-resource overridePendingTransition made right after finish removes the closing
        // animation; it has to follow finish to take effect.
        activity.overridePendingTransition(0, 0);
    }
}
