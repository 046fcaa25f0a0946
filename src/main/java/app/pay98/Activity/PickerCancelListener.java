/*
 * Cancel button of FinancialActivity's bank sheet: it only dismisses the sheet and never writes to
 * bankNameView, so the picker's current item is discarded.
 */
package app.pay98.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * The bank sheet's cancel button: closes the sheet and leaves the bank field as it was.
 */
class PickerCancelListener implements View.OnClickListener {

    private final FinancialActivity activity;
    private final Dialog dialog;

    PickerCancelListener(FinancialActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
