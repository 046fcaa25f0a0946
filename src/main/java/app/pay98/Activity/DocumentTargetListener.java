/*
 * One link in the chain of TapTargetView listeners that walks ParentActivity's drawer rows in
 * order.
 */
package app.pay98.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * First-run walkthrough: a tap on the documents row goes on to the password row.
 */
class DocumentTargetListener extends TapTargetView.Listener {

    private final ParentActivity activity;

    DocumentTargetListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        // The library's default click handling runs before the next target is shown.
        super.onTargetClick(view);
        activity.showPasswordTarget();
    }
}
