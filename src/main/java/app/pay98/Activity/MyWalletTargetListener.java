/*
 * Walkthrough step that moves from the wallet balance target to the comments target.
 */
package app.pay98.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * First-run walkthrough: a tap on the wallet balance goes on to the comments button.
 */
class MyWalletTargetListener extends TapTargetView.Listener {

    private final ParentActivity activity;

    MyWalletTargetListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        // The library's default tap handling runs before the next target is shown.
        super.onTargetClick(view);
        activity.showCommentTarget();
    }
}
