/* Stand-in for the tools SDK's string helpers. */
package com.didi.sdk.tools.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
