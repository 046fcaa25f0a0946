/*
 * Hooks MyPicker's per-item scroll event to haptic feedback on FactorActivity's gatewayPicker; the
 * index and item it receives are ignored.
 */
package app.pay98.Activity;

import android.view.HapticFeedbackConstants;

import app.pay98.Class.MyPicker;

/**
 * Ticks as each gateway comes to the middle of FactorActivity's gateway picker, like a wheel's
 * detent. The selection itself stays in the picker.
 */
class PickerScrollListener implements MyPicker.OnItemScrollListener {

    private final FactorActivity activity;

    PickerScrollListener(FactorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemScrolled(int index, String item) {
        // If gatewayPicker is not set, the tick is skipped silently.
        if (activity.gatewayPicker != null) {
            activity.gatewayPicker.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }
}
