/*
 * Formats the message with String.format before logging it at debug level; a format that does not
 * match its args throws before anything is logged.
 */
package com.sdk.poibase;

import android.util.Log;

/**
 * Log of the poi library: a formatted line to logcat under the given tag.
 */
public final class PoiBaseLog {
    private PoiBaseLog() {
    }

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
