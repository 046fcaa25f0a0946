/*
 * Click handler that opens MyWallet_toman and finishes ParentActivity.
 */
package app.pay98.Activity;

import android.content.Intent;
import android.view.View;

/**
 * The online-wallet row of the payment-method sheet: opens MyWallet_toman in place of the main screen, as the drawer rows do.
 */
class OnlineWalletListener implements View.OnClickListener {

    private final ParentActivity activity;

    OnlineWalletListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyWallet_toman.class));
        // The slide animation is applied right after startActivity, so it covers this change of
        // screen.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Finishing the main screen keeps back from returning to it.
        activity.finish();
    }
}
