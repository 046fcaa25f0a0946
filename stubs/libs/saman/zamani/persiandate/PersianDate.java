// Stand-in for the Persian date library's PersianDate (saman.zamani.persiandate), which is not
// served. Only what the app uses: new PersianDate() (now), read by PersianDateFormat.format.
// The Jalali date is the date picker stand-in's PersianCalendar's conversion.
package saman.zamani.persiandate;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.util.Calendar;

/** A moment in the device's time zone, as a Jalali date and a time of day. */
public class PersianDate {
    private final PersianCalendar calendar = new PersianCalendar();

    public int getShYear() {
        return calendar.getPersianYear();
    }

    /** 1 (Farvardin) to 12 (Esfand). */
    public int getShMonth() {
        return calendar.getPersianMonth();
    }

    public int getShDay() {
        return calendar.getPersianDay();
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }
}
