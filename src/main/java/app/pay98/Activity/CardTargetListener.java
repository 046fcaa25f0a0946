/*
 * Tap-target listener for one walkthrough step that calls ParentActivity.showNewsTarget to start
 * the next step.
 */
package app.pay98.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * First-run walkthrough: a tap on the cards row goes on to the news row.
 */
class CardTargetListener extends TapTargetView.Listener {

    private final ParentActivity activity;

    CardTargetListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        // super first applies the library's default handling, which dismisses this target.
        super.onTargetClick(view);
        activity.showNewsTarget();
    }
}
