/* Stand-in for the tools SDK's background runner: one shared worker thread. */
package com.didi.sdk.tools.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncUtils {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "async-utils");
        thread.setDaemon(true);
        return thread;
    });

    private AsyncUtils() {
    }

    public static void runAsync(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
