/*
 * Dismiss handler for the conditions dialog that replaces UpgradeActivity with the verification
 * status screen.
 */
package app.pay98.Activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * After the free-upgrade conditions (verification steps): on to the verification status screen,
 * where each step is opened.
 */
class ListDismissListener implements DialogInterface.OnDismissListener {

    private final UpgradeActivity activity;

    ListDismissListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every way the dialog closes leads here, since this is a dismiss listener.
        activity.startActivity(new Intent(activity, VerifyStatusActivity.class));
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Finishing the upgrade screen keeps back from returning to it.
        activity.finish();
    }
}
