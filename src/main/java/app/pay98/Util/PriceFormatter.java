/*
 * Keeps every ASCII or Persian digit and discards everything else, a decimal point included. It
 * then drops leading zeros and puts a comma before every third digit from the right.
 */
package app.pay98.Util;

/**
 * An amount as typed or labelled, its digits (Persian or Latin) kept and grouped by thousands:
 * "50000" or "۵۰۰۰۰ تومان" -> "50,000". No digits give "".
 */
public class PriceFormatter {

    public static String format(String price) {
        StringBuilder digits = new StringBuilder();
        for (char c : price.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digits.append(c);
            } else if (c >= '\u06F0' && c <= '\u06F9') {
                // Persian digits U+06F0 to U+06F9 map by offset onto '0' to '9'.
                digits.append((char) (c - '\u06F0' + '0'));
            }
        }
        // The lookahead keeps the last digit, so "000" becomes "0" and "0050" becomes "50".
        String plain = digits.toString().replaceFirst("^0+(?=.)", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            // A comma goes before index i when the digits from i to the end number a multiple of
            // three. "1234567" (length 7) gets commas at i=1 and i=4, giving "1,234,567".
            if (i > 0 && (plain.length() - i) % 3 == 0) {
                grouped.append(',');
            }
            grouped.append(plain.charAt(i));
        }
        return grouped.toString();
    }
}
