// Stand-in for the Persian date library's PersianDateFormat (saman.zamani.persiandate), which is
// not served. Only what the app uses: new PersianDateFormat(pattern) and format(PersianDate), with
// the pattern letters the app's patterns ("Y/m/d", "H:i:s") hold: Y year (4 digits), m month,
// d day, H hour (0-23), i minute, s second (2 digits each). Any other character is copied as is.
package saman.zamani.persiandate;

import java.util.Locale;

public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char ch = pattern.charAt(i);
            switch (ch) {
                case 'Y': out.append(String.format(Locale.US, "%04d", date.getShYear())); break;
                case 'm': out.append(twoDigits(date.getShMonth())); break;
                case 'd': out.append(twoDigits(date.getShDay())); break;
                case 'H': out.append(twoDigits(date.getHour())); break;
                case 'i': out.append(twoDigits(date.getMinute())); break;
                case 's': out.append(twoDigits(date.getSecond())); break;
                // Any other character is copied as is here, so letters the library formats, such
                // as F for the month name, come out bare in this stub.
                default: out.append(ch);
            }
        }
        return out.toString();
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
