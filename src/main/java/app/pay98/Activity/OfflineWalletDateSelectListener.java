/*
 * Date picker listener for OfflineWalletActivity that writes the chosen Persian date into
 * dateView.
 */
package app.pay98.Activity;

import ir.hamsaa.persiandatepicker.Listener;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

/**
 * The deposit date picked in OfflineWalletActivity's Persian date picker goes into the date field
 * (year/month/day), which is sent as "date".
 */
class OfflineWalletDateSelectListener implements Listener {

    private final OfflineWalletActivity activity;

    OfflineWalletDateSelectListener(OfflineWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(PersianCalendar persianCalendar) {
        // The short Persian form is written as is; the field's text is what is sent.
        activity.dateView.setText(persianCalendar.getPersianShortDate());
    }

    /**
     * Closing the picker without choosing leaves the date field unchanged.
     */
    @Override
    public void onDismissed() {
    }
}
