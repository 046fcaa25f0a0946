// Stand-in for the Persian date picker library's Listener (ir.hamsaa.persiandatepicker), which is
// not served. The callbacks PersianDatePickerDialog makes.
package ir.hamsaa.persiandatepicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public interface Listener {
    /** The positive button was tapped; the chosen Jalali date. */
    void onDateSelected(PersianCalendar persianCalendar);

    /** The dialog was closed without a choice (negative button or back). */
    void onDismissed();
}
