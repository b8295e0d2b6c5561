/*
 * One Runnable on the main-thread handler calls OrderController.refresh and posts itself again.
 * start first removes any pending post, so repeated starts never run two loops. The first poll
 * comes one interval after start, not at once.
 */
package com.peltelin.driver.polling;

import android.os.Handler;
import android.os.Looper;

import com.peltelin.driver.orderflow.OrderController;

/**
 * While started, asks the server for the running order every 30 s.
 */
public final class NPollingManager {
    static final long INTERVAL_MS = 30_000;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable POLL = new Runnable() {
        @Override
        public void run() {
            OrderController.refresh();
            // Reposting after the refresh keeps exactly one pending run; stop removes it and so
            // ends the loop.
            HANDLER.postDelayed(this, INTERVAL_MS);
        }
    };

    private NPollingManager() {
    }

    public static void start() {
        stop();
        HANDLER.postDelayed(POLL, INTERVAL_MS);
    }

    public static void stop() {
        HANDLER.removeCallbacks(POLL);
    }
}
