/*
 * Status-bar helpers: a platform-version check for layout under the status bar, and the status bar
 * height looked up by name in the system resources.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** From KitKat on the pages draw under a translucent status bar, so top views step below it. */
    public static boolean needsTopMargin() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the system has no such dimension, and the height is then 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
