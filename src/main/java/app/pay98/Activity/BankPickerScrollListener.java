/*
 * MyPicker scroll listener that triggers haptic feedback on the picker view each time an item
 * scrolls into place.
 */
package app.pay98.Activity;

import android.view.HapticFeedbackConstants;

import app.pay98.Class.MyPicker;

/**
 * Ticks as each bank comes to the middle of FinancialActivity's bank picker, like a wheel's
 * detent. The selection itself stays in the picker.
 */
class BankPickerScrollListener implements MyPicker.OnItemScrollListener {

    private final FinancialActivity activity;

    BankPickerScrollListener(FinancialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemScrolled(int index, String item) {
        // The null check covers a callback when FinancialActivity has no bankPicker; index and
        // item are not read, so every item gives the same tick.
        if (activity.bankPicker != null) {
            activity.bankPicker.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }
}
