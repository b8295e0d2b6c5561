/*
 * Singleton of thin wrappers over android.util.Log. Pairs such as debug and log, info and logInfo,
 * warn and logWarning, and error and logError write at the same level under the same tag. Only
 * writeWithTag touches disk.
 */
package com.peltelin.driver.sdk.log;

import android.util.Log;

import com.peltelin.driver.sdk.DriverApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * App log: lines go to logcat under the tag "DriverApp" unless another tag is given;
 * writeWithTag appends to the file logs/&lt;tag&gt;.log in the app's files folder.
 */
public final class AppLogger {
    private static final String TAG = "DriverApp";
    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void trace(String message) {
        Log.v(TAG, message);
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void logInfo(String message) {
        Log.i(TAG, message);
    }

    public void infoWithTag(String tag, String message) {
        Log.i(tag, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public void logWarning(String message) {
        Log.w(TAG, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void logError(String message) {
        Log.e(TAG, message);
    }

    public void errorWithTag(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public void logThrowable(Throwable t) {
        // Logs the whole stack trace as the message, at error level.
        Log.e(TAG, Log.getStackTraceString(t));
    }

    /**
     * synchronized stops two threads in this process from interleaving their writes to a log file.
     */
    public synchronized void writeWithTag(String tag, String message) {
        File dir = new File(DriverApplication.getInstance().getFilesDir(), "logs");
        // The mkdirs result is ignored; if the folder cannot be made, the FileWriter fails and the
        // IOException is logged.
        dir.mkdirs();
        // Opens in append mode and adds no newline, so callers must end lines themselves. For
        // example, writing "a" and then "b" leaves "ab".
        try (Writer writer = new FileWriter(new File(dir, tag + ".log"), true)) {
            writer.write(message);
        } catch (IOException e) {
            // Write failures go to logcat and are swallowed, so callers never see them.
            Log.e(TAG, "write " + tag + " log", e);
        }
    }
}
