/*
 * Checks connectivity with the application context, for callers that hold no Context of their own.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.NetworkUtil;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isAvailable(DriverApplication.getInstance());
    }
}
