/*
 * Dismiss handler that replaces EditCardActivity with the card list once its message closes.
 */
package app.pay98.Activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * After EditCardActivity's saved-card message: back to the card list.
 */
class MessageDialogDismissListener implements DialogInterface.OnDismissListener {

    private final EditCardActivity activity;

    MessageDialogDismissListener(EditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every way the message closes leads to the list.
        activity.startActivity(new Intent(activity, CardListActivity.class));
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Finishing the edit screen keeps back from returning to the saved form.
        activity.finish();
    }
}
