/*
 * One link in the chain of TapTargetView listeners that walks the user through ParentActivity's
 * drawer rows.
 */
package app.pay98.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * First-run walkthrough: a tap on the contact row goes on to the logout row.
 */
class ContactTargetListener extends TapTargetView.Listener {

    private final ParentActivity activity;

    ContactTargetListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        // The library's default click handling runs before the next target is queued.
        super.onTargetClick(view);
        activity.showLogoutTarget();
    }
}
