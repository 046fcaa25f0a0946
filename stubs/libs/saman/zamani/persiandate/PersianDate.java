// Stand-in for the Persian date library's PersianDate (saman.zamani.persiandate), which is not
// served. Only what the app uses: new PersianDate() (now), read by PersianDateFormat.format.
// The Gregorian -> Jalali (Solar Hijri) conversion is real: 33-year arithmetic leap cycle.
package saman.zamani.persiandate;

import java.time.LocalDate;
import java.util.Calendar;

/** A moment in the device's time zone, as a Jalali date and a time of day. */
public class PersianDate {
    /** Days from 1970-01-01 to 1 Farvardin 1 (22 March 622 Julian = 21 March 622 proleptic Gregorian). */
    private static final long EPOCH_DAY_OF_JALALI_1 = LocalDate.of(622, 3, 21).toEpochDay();
    /** Days in one 33-year cycle: 33 * 365 + 8 leap days. */
    private static final int DAYS_PER_CYCLE = 12053;

    private final int shYear;
    private final int shMonth;
    private final int shDay;
    private final int hour;
    private final int minute;
    private final int second;

    /** Now. */
    public PersianDate() {
        this(System.currentTimeMillis());
    }

    PersianDate(long timeInMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        long epochDay = LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH)).toEpochDay();
        long days = epochDay - EPOCH_DAY_OF_JALALI_1; // 0 on 1 Farvardin 1
        int year = (int) Math.floorDiv(33 * days, DAYS_PER_CYCLE) + 1;
        while (daysBeforeYear(year + 1) <= days) {
            year++;
        }
        while (daysBeforeYear(year) > days) {
            year--;
        }
        int dayOfYear = (int) (days - daysBeforeYear(year)); // 0-based
        if (dayOfYear < 186) { // months 1-6 have 31 days
            shMonth = dayOfYear / 31 + 1;
            shDay = dayOfYear % 31 + 1;
        } else {               // months 7-11 have 30, month 12 has 29 or 30
            shMonth = (dayOfYear - 186) / 30 + 7;
            shDay = (dayOfYear - 186) % 30 + 1;
        }
        shYear = year;
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
    }

    /**
     * Days from 1 Farvardin 1 to 1 Farvardin of year. A year y is leap when (25y + 11) mod 33 < 8,
     * so years 1..n hold floor((8n + 29) / 33) leap years.
     */
    static long daysBeforeYear(int year) {
        long n = year - 1;
        return 365 * n + Math.floorDiv(8 * n + 29, 33);
    }

    public int getShYear() {
        return shYear;
    }

    /** 1 (Farvardin) to 12 (Esfand). */
    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
