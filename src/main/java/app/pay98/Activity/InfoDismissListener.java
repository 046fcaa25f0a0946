/*
 * Dismiss handler that moves ParentActivity's pager to the first page and starts the walkthrough
 * there.
 */
package app.pay98.Activity;

import android.content.DialogInterface;

/**
 * After the first-run InfoDialog, the walkthrough starts on the price page.
 */
class InfoDismissListener implements DialogInterface.OnDismissListener {

    private final ParentActivity activity;

    InfoDismissListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The page changes without animation, so the price target appears on a page that is
        // already in place.
        activity.pager.setCurrentItem(0, false);
        activity.showPriceTarget();
    }
}
