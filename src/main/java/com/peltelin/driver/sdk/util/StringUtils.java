/*
 * Null-tolerant string checks: isEmpty is true for null or zero length. isEqual, and its alias
 * isEquals, treats two nulls as equal and one null as unequal, and otherwise compares the
 * characters.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.text.TextUtils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEquals(String a, String b) {
        return isEqual(a, b);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
