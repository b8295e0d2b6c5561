/*
 * Robolectric lifecycle plugin that, at application set-up, polls NetManager's request pool every
 * 20 ms until no task is running or 750 rounds, about 15 s, have passed.
 */
package com.peltelin.driver;

import com.didi.sdk.foundation.net.NetManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Before Robolectric sets up the next test, lets the requests the last test left in flight finish,
 * so their answers reach the old main looper, which the set-up then clears, and not the new one
 * while it has no activity thread yet.
 */
public final class FinishedRequestsPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        waitForRequests();
    }

    static void waitForRequests() {
        // Reads NetManager's private executor field by reflection; this fails if the field is
        // renamed or is not a ThreadPoolExecutor.
        ThreadPoolExecutor requests = ReflectionHelpers.getField(NetManager.getInstance(), "executor");
        // getActiveCount counts running tasks only and is approximate, so queued requests do not
        // keep the wait going.
        for (int i = 0; i < 750 && requests.getActiveCount() > 0; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting instead of swallowing the
                // interrupt.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
