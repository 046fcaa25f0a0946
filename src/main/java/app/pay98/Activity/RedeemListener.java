/*
 * Replaces ParentActivity with PayPaxRedeemActivity, using a slide animation.
 */
package app.pay98.Activity;

import android.content.Intent;
import android.view.View;

/**
 * The redeem row of the payment-method sheet: opens PayPaxRedeemActivity in place of the main screen, as the drawer rows do.
 */
class RedeemListener implements View.OnClickListener {

    private final ParentActivity activity;

    RedeemListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PayPaxRedeemActivity.class));
        // overridePendingTransition must come right after startActivity to apply to this change.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Finishing means leaving the redeem screen does not return to this main-screen instance.
        activity.finish();
    }
}
