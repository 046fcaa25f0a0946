/*
 * Reuses all of BuySellActivity and overrides only title(), with the send/receive string resource.
 */
package app.pay98.Activity;

import app.pay98.R;

/**
 * Opened from MyWalletActivity's send/receive button, which it replaces: as BuySellActivity, with
 * its own title.
 */
public class SendReciveActivity extends BuySellActivity {

    @Override
    int title() {
        return R.string.main_send_receive;
    }
}
