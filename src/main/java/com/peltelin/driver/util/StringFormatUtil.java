/*
 * Rounds a decimal amount half up to two places and prints it without trailing zeros.
 */
package com.peltelin.driver.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class StringFormatUtil {
    private StringFormatUtil() {
    }

    /** Writes an amount with at most two decimals and no trailing zeros: "8.0" gives "8", "2.345" gives "2.35". */
    public static String format(String amount) {
        // toPlainString keeps whole hundreds readable: "100.00" strips to 1E+2 but prints "100".
        // Non-numeric text throws NumberFormatException, and null throws NullPointerException.
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
