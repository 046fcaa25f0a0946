/*
 * Listener for the Persian date picker library that copies the chosen date into
 * VideoCallActivity's date field. Dismissing the picker leaves the field unchanged.
 */
package app.pay98.Activity;

import ir.hamsaa.persiandatepicker.Listener;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

/**
 * The interview date picked in VideoCallActivity's Persian date picker goes into the date field
 * (year/month/day), which is sent as "date".
 */
class DatePickListener implements Listener {

    private final VideoCallActivity activity;

    DatePickListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(PersianCalendar persianCalendar) {
        // getPersianShortDate gives the short form of the picked date that the field holds.
        activity.dateText.setText(persianCalendar.getPersianShortDate());
    }

    @Override
    public void onDismissed() {
    }
}
