/*
 * Posts work to the main thread after a delay through one shared main-looper Handler, so callers
 * on any thread can schedule UI work.
 */
package com.peltelin.driver.util;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HandlerUtil() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
