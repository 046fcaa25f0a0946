/*
 * Click handler for the gateway sheet's cancel button that only dismisses the Dialog it was given.
 */
package app.pay98.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * The gateway sheet's cancel button: closes the sheet and leaves the chosen gateway as it was.
 */
class BankCancelListener implements View.OnClickListener {

    private final FactorActivity activity;
    private final Dialog dialog;

    BankCancelListener(FactorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing in FactorActivity is written, so whatever the picker was scrolled to is dropped.
        dialog.dismiss();
    }
}
