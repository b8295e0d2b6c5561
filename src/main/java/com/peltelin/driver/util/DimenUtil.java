/*
 * Dp-to-pixel conversion with the system display density, so no Context is needed.
 */
package com.peltelin.driver.util;

import android.content.res.Resources;

public final class DimenUtil {
    private DimenUtil() {
    }

    /** Converts dp to whole pixels at the screen's density, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        // For example, 10 dp at density 2.75 is 27.5; adding 0.5 gives 28.0, which truncates to
        // 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
