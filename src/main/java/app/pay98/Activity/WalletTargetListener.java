/*
 * One step of ParentActivity's first-run tap-target chain: after the default click handling, it
 * shows the orders-row hint.
 */
package app.pay98.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * First-run walkthrough: a tap on the wallet row goes on to the orders row.
 */
class WalletTargetListener extends TapTargetView.Listener {

    private final ParentActivity activity;

    WalletTargetListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        super.onTargetClick(view);
        activity.showOrderTarget();
    }
}
