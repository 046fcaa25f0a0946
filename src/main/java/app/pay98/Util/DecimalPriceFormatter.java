/*
 * Formats a numeric string with comma grouping and at most two decimals, using US symbols so the
 * separators stay ',' and '.' whatever the device locale.
 */
package app.pay98.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * An amount for display, its thousands grouped: "1250000" -> "1,250,000".
 */
public class DecimalPriceFormatter {

    public static String format(String price) {
        DecimalFormat format = new DecimalFormat("#,###.##", DecimalFormatSymbols.getInstance(Locale.US));
        // The input is trimmed first and must parse as a BigDecimal, otherwise this throws. The
        // pattern rounds half-even and drops trailing zeros, so "1250000.456" becomes
        // "1,250,000.46" and "1250000.50" becomes "1,250,000.5".
        return format.format(new BigDecimal(price.trim()));
    }
}
