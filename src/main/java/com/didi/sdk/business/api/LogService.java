/*
 * A thin singleton over android.util.Log. Overloads without a tag use the fixed TAG; the others
 * pass the caller's tag through unchanged.
 */
package com.didi.sdk.business.api;

import android.util.Log;

/**
 * The SDK's log, to logcat; lines without a tag go under "DriverSdk".
 */
public final class LogService {
    private static final String TAG = "DriverSdk";
    private static final LogService INSTANCE = new LogService();

    public static LogService getInstance() {
        return INSTANCE;
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * Log.e appends the Throwable's stack trace after the message.
     */
    public void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    /**
     * With a caller's tag these lines leave the SDK's tag, so a logcat filter on it will not show
     * them.
     */
    public void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
