/*
 * Confirm handler of FinancialActivity's bank sheet: it copies bankPicker's selected item into
 * bankNameView, then dismisses the sheet.
 */
package app.pay98.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * The bank sheet's confirm button: the picker's bank goes into the bank field and the sheet closes.
 */
class PickerConfirmListener implements View.OnClickListener {

    private final FinancialActivity activity;
    private final Dialog dialog;

    PickerConfirmListener(FinancialActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String bank = activity.bankPicker.getSelectedItem();
        // With no selection, for example an empty picker, the field keeps its old text but the
        // sheet still closes.
        if (bank != null) {
            activity.bankNameView.setText(bank);
        }
        dialog.dismiss();
    }
}
