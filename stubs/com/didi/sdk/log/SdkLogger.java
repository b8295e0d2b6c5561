/* Stand-in for the SDK's logger: lines go to logcat. */
package com.didi.sdk.log;

import android.util.Log;

public final class SdkLogger {
    private SdkLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
