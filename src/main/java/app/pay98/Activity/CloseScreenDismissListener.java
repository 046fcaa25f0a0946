/*
 * Dismiss listener with two modes, chosen by the constructor used. With an AddCardActivity it
 * calls that screen's onBackPressed. Otherwise it finishes RegisterActivity when the context is
 * that screen.
 */
package app.pay98.Activity;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dismiss of RegisterActivity's error dialog: closes the screen when the dialog was shown on it.
 */
class CloseScreenDismissListener implements DialogInterface.OnDismissListener {

    private final RegisterActivity activity;
    private final Context context;

    CloseScreenDismissListener(RegisterActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Set only by the AddCardActivity constructor; non-null selects the back-to-list mode.
     */
    private AddCardActivity addCardActivity;

    /** After AddCardActivity's saved-card message: back to the card list. */
    CloseScreenDismissListener(AddCardActivity activity) {
        // Delegates with a null RegisterActivity and the AddCardActivity as context; the early
        // return in onDismiss keeps that null from being used.
        this(null, activity);
        this.addCardActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (addCardActivity != null) {
            addCardActivity.onBackPressed();
            return;
        }
        // When the context is any other type, nothing happens.
        if (context instanceof RegisterActivity) {
            activity.finish();
        }
    }
}
