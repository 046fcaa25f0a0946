/*
 * Tap-target listener that moves the first-run walkthrough from the balance step to the services
 * step.
 */
package app.pay98.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * First-run walkthrough: a tap on the system balance goes on to the services page.
 */
class BalanceTargetListener extends TapTargetView.Listener {

    private final ParentActivity activity;

    BalanceTargetListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        // super keeps the library's default click handling, which dismisses the current target.
        super.onTargetClick(view);
        // Page 2 is selected without animation before the services target is shown.
        activity.pager.setCurrentItem(2, false);
        activity.showServicesTarget();
    }
}
