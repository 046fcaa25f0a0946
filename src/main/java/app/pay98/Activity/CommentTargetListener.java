/*
 * Tap-target listener that opens the drawer, after the default dismissal, by simulating a tap on
 * ParentActivity's drawerButton.
 */
package app.pay98.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * First-run walkthrough: a tap on the comments button goes on to the drawer, whose DrawerOpenRunnable goes on with the drawer rows.
 */
class CommentTargetListener extends TapTargetView.Listener {

    private final ParentActivity activity;

    CommentTargetListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        super.onTargetClick(view);
        // performClick runs the button's own click listener, so the drawer opens as it does for a
        // real tap.
        activity.drawerButton.performClick();
    }
}
