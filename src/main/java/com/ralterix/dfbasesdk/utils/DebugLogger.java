/*
 * Sends SDK debug messages to logcat at debug level, always under one fixed tag.
 */
package com.ralterix.dfbasesdk.utils;

import android.util.Log;

/**
 * Debug log of the SDK, to logcat.
 */
public final class DebugLogger {
    private static final String TAG = "dfbasesdk";

    private DebugLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
