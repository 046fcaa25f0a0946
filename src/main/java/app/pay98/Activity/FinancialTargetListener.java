/*
 * One link in the chain of TapTargetView listeners that walks ParentActivity's drawer rows in
 * order.
 */
package app.pay98.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * First-run walkthrough: a tap on the financial row goes on to the documents row.
 */
class FinancialTargetListener extends TapTargetView.Listener {

    private final ParentActivity activity;

    FinancialTargetListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        // The library's default click handling runs before the next target is shown.
        super.onTargetClick(view);
        activity.showDocumentTarget();
    }
}
