/*
 * Walkthrough step that moves from the news target to the refer target.
 */
package app.pay98.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * First-run walkthrough: a tap on the news row goes on to the refer row.
 */
class NewsTargetListener extends TapTargetView.Listener {

    private final ParentActivity activity;

    NewsTargetListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        // The library's default tap handling runs before the next target is shown.
        super.onTargetClick(view);
        activity.showReferTarget();
    }
}
