/*
 * Strips every whitespace run, tabs and newlines included: "12 34\n56" gives "123456"; null
 * throws.
 */
package com.peltelin.driver.util;

public final class StringFormatUtils {
    private StringFormatUtils() {
    }

    /** Drops the spaces typed or inserted for reading, such as in an ID number. */
    public static String normalize(String text) {
        return text.replaceAll("\\s+", "");
    }
}
