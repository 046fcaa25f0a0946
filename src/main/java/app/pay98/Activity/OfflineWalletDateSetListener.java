/*
 * Gregorian date picker listener that writes the chosen day into OfflineWalletActivity's
 * myCalendar.
 */
package app.pay98.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date set in a Gregorian date picker is kept in OfflineWalletActivity's calendar.
 */
class OfflineWalletDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final OfflineWalletActivity activity;

    OfflineWalletDateSetListener(OfflineWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Only the calendar changes here; no view is updated.
        activity.myCalendar.set(Calendar.YEAR, year);
        activity.myCalendar.set(Calendar.MONTH, month);
        activity.myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }
}
