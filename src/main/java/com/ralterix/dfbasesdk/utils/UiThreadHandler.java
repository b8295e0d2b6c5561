/*
 * Schedules runnables on the main looper through one shared Handler. remove cancels pending posts
 * of that same runnable instance.
 */
package com.ralterix.dfbasesdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class UiThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadHandler() {
    }

    /**
     * The delay comes first here, unlike Handler.postDelayed.
     */
    public static void postDelayed(long delayMillis, Runnable runnable) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void remove(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
