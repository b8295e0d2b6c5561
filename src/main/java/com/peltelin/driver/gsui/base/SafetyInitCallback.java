/*
 * Reports the safety SDK's initialisation outcome to the app log at info level either way, so a
 * failure shows only there.
 */
package com.peltelin.driver.gsui.base;

import com.didi.safety.god.api.SafetyGod;
import com.peltelin.driver.sdk.log.AppLogger;

final class SafetyInitCallback implements SafetyGod.InitCallback {
    private final DriverApplicationDelegate delegate;

    SafetyInitCallback(DriverApplicationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onInit(boolean success) {
        AppLogger.getInstance().info("safety SDK init " + (success ? "done" : "failed"));
    }
}
