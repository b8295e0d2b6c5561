/* Stand-in for the tools SDK's text helper. */
package com.didi.sdk.tools.utils;

public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
