/*
 * Singleton that writes business log lines straight to Android's Log at info level, under the
 * caller's tag.
 */
package com.didi.sdk.business.api;

import android.util.Log;

public final class BusinessLogger {
    private static final BusinessLogger INSTANCE = new BusinessLogger();

    public static BusinessLogger getInstance() {
        return INSTANCE;
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }
}
