/*
 * A walkthrough step that also moves the pager.
 */
package app.pay98.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * First-run walkthrough: a tap on the price chart goes on to the balance page.
 */
class PriceTargetListener extends TapTargetView.Listener {

    private final ParentActivity activity;

    PriceTargetListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        super.onTargetClick(view);
        // Jumps to page 1 with no smooth scroll before showBalanceTarget, so the page change
        // happens first.
        activity.pager.setCurrentItem(1, false);
        activity.showBalanceTarget();
    }
}
