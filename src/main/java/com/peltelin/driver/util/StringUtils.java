/*
 * Delegates to the SDK's StringUtils, so both packages share the same null-tolerant emptiness and
 * equality checks.
 */
package com.peltelin.driver.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return com.peltelin.driver.sdk.util.StringUtils.isEmpty(text);
    }

    public static boolean isEqual(String a, String b) {
        return com.peltelin.driver.sdk.util.StringUtils.isEqual(a, b);
    }
}
