/*
 * Logging and receiver registration for the recorder package, done through the app-wide logger and
 * the application context.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.peltelin.driver.gsui.base.ActivityContextProvider;
import com.peltelin.driver.sdk.log.AppLogger;

public final class AudioRecordUtils {
    private AudioRecordUtils() {
    }

    /** Logs the parts joined without separator under the tag. */
    public static void log(String tag, String... parts) {
        // Example: the parts "start failed: " and "x" log as "start failed: x", and a null part is
        // joined as "null".
        AppLogger.getInstance().infoWithTag(tag, String.join("", parts));
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Registered on the application context, so it stays registered for the life of the
        // process until unregistered.
        ActivityContextProvider.getAppContext().registerReceiver(receiver, filter);
    }
}
