/* Stand-in for the SDK's main-thread handler: one Handler on the main looper. */
package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadHandler() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
