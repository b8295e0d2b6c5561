/* Stand-in for the safety-guard SDK (in-trip safety panel): keeps its setup values. */
package com.ride.sdk.safetyguard.api;

import android.app.Application;

public final class SafetyGuardMgr {
    private static String host;
    private static String appKey;

    private SafetyGuardMgr() {
    }

    public static void init(Application application, int appType, String ip, String key) {
        appKey = key;
    }

    public static void setHost(String safetyHost) {
        host = safetyHost;
    }
}
