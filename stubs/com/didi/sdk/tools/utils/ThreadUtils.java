/* Stand-in for the tools SDK's thread helper: background work runs on one worker thread. */
package com.didi.sdk.tools.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tools-background");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadUtils() {
    }

    public static void runOnBackground(Runnable task) {
        BACKGROUND.execute(task);
    }
}
