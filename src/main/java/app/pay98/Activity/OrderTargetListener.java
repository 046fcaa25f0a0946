/*
 * One step in a chain of TapTargetView listeners, each calling back into ParentActivity to raise
 * the next highlight.
 */
package app.pay98.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * First-run walkthrough: a tap on the orders row goes on to the cards row.
 */
class OrderTargetListener extends TapTargetView.Listener {

    private final ParentActivity activity;

    OrderTargetListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        // The base listener's default target-click handling dismisses the current highlight first.
        super.onTargetClick(view);
        activity.showCardTarget();
    }
}
