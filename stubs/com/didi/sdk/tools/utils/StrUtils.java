/* Stand-in for the tools SDK's second string helper. */
package com.didi.sdk.tools.utils;

public final class StrUtils {
    private StrUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
