// Stand-in for the Persian date picker library's PersianCalendar
// (ir.hamsaa.persiandatepicker.util), which is not served. Only what the app and the picker
// stand-in use: new PersianCalendar() (now), the Jalali year/month/day and short date of the
// moment, and setPersianDate. The Gregorian <-> Jalali conversion is real: 33-year arithmetic
// leap cycle (a year y is leap when (25y + 11) mod 33 < 8).
package ir.hamsaa.persiandatepicker.util;

import java.time.LocalDate;
import java.util.GregorianCalendar;
import java.util.Locale;

/** A GregorianCalendar that also reads and sets its date in the Jalali calendar. */
public class PersianCalendar extends GregorianCalendar {
    /** Days from 1970-01-01 to 1 Farvardin 1 (21 March 622, proleptic Gregorian). */
    private static final long EPOCH_DAY_OF_JALALI_1 = LocalDate.of(622, 3, 21).toEpochDay();

    /** Now, in the default time zone. */
    public PersianCalendar() {
        super();
    }

    public int getPersianYear() {
        return toJalali()[0];
    }

    /** 1 (Farvardin) to 12 (Esfand). */
    public int getPersianMonth() {
        return toJalali()[1];
    }

    public int getPersianDay() {
        return toJalali()[2];
    }

    /** For example "1403/01/05". */
    public String getPersianShortDate() {
        int[] j = toJalali();
        return String.format(Locale.US, "%d/%02d/%02d", j[0], j[1], j[2]);
    }

    /** Moves to the given Jalali date (month 1-12), keeping the time of day. */
    public void setPersianDate(int year, int month, int day) {
        long dayOfYear = month <= 7 ? 31L * (month - 1) : 186L + 30L * (month - 7);
        LocalDate g = LocalDate.ofEpochDay(EPOCH_DAY_OF_JALALI_1 + daysBeforeYear(year) + dayOfYear + day - 1);
        set(g.getYear(), g.getMonthValue() - 1, g.getDayOfMonth());
    }

    private int[] toJalali() {
        long days = LocalDate.of(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH)).toEpochDay()
                - EPOCH_DAY_OF_JALALI_1; // 0 on 1 Farvardin 1
        int year = (int) Math.floorDiv(33 * days, 12053) + 1; // 12053 days per 33 years
        while (daysBeforeYear(year + 1) <= days) {
            year++;
        }
        while (daysBeforeYear(year) > days) {
            year--;
        }
        int dayOfYear = (int) (days - daysBeforeYear(year));
        if (dayOfYear < 186) { // months 1-6 have 31 days
            return new int[]{year, dayOfYear / 31 + 1, dayOfYear % 31 + 1};
        }
        return new int[]{year, (dayOfYear - 186) / 30 + 7, (dayOfYear - 186) % 30 + 1};
    }

    /** Days from 1 Farvardin 1 to 1 Farvardin of year: years 1..n hold floor((8n + 29) / 33) leap years. */
    private static long daysBeforeYear(int year) {
        long n = year - 1;
        return 365 * n + Math.floorDiv(8 * n + 29, 33);
    }
}
