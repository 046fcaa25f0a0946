/*
 * One step of ParentActivity's first-run tap-target chain: after the default click handling, it
 * shows the contact-row hint.
 */
package app.pay98.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * First-run walkthrough: a tap on the tickets row goes on to the contact row.
 */
class TicketTargetListener extends TapTargetView.Listener {

    private final ParentActivity activity;

    TicketTargetListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        super.onTargetClick(view);
        activity.showContactTarget();
    }
}
