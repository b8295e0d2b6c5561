/* Stand-in for the tools SDK's activity helper. */
package com.didi.sdk.tools.utils;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** No activity counts as finishing, and so does a destroyed one. */
    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
