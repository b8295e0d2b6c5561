/*
 * Gives the current wall-clock time in whole seconds since the epoch, with the milliseconds
 * truncated.
 */
package com.peltelin.driver.sdk.util;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
