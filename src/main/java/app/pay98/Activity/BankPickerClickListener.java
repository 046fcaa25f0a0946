/*
 * Click handler on FinancialActivity's bank picker that copies the picker's selected item into
 * bankNameView.
 */
package app.pay98.Activity;

import android.view.View;

/**
 * A tap on the bank in the middle of the picker puts it in the bank field at once.
 */
class BankPickerClickListener implements View.OnClickListener {

    private final FinancialActivity activity;

    BankPickerClickListener(FinancialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String bank = activity.bankPicker.getSelectedItem();
        // When the picker returns null the field keeps its current text.
        if (bank != null) {
            activity.bankNameView.setText(bank);
        }
    }
}
