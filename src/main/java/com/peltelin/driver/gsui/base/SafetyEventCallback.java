/*
 * Receives each event from the safety SDK and logs it at info level, and takes no other action; a
 * null event logs as "safety event null".
 */
package com.peltelin.driver.gsui.base;

import android.content.Context;

import com.didi.safety.god.api.SafetyGod;
import com.peltelin.driver.sdk.log.AppLogger;

final class SafetyEventCallback implements SafetyGod.EventCallback {
    private final DriverApplicationDelegate delegate;
    private final Context context;

    SafetyEventCallback(DriverApplicationDelegate delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public void onEvent(String event) {
        AppLogger.getInstance().info("safety event " + event);
    }
}
