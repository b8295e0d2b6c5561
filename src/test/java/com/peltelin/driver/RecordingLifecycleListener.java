/*
 * Test lifecycle listeners. The outer class appends one entry per callback to a shared static
 * list. The nested Throwing listener fails onCreate on demand, so tests can check that one failing
 * listener does not stop the rest.
 */
package com.peltelin.driver;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.HostApplication;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

/** A test's own lifecycle listener, found through SPI like the app's: records what reaches it. */
public class RecordingLifecycleListener extends AbstractApplicationLifecycleListener {
    /**
     * Static and never cleared here, so tests must clear it themselves; it is a plain ArrayList
     * with no synchronization.
     */
    public static final List<String> EVENTS = new ArrayList<>();

    @Override
    public void onCreate(HostApplication app) {
        EVENTS.add("onCreate");
    }

    @Override
    public void onLowMemory(HostApplication app) {
        EVENTS.add("onLowMemory");
    }

    @Override
    public void onTrimMemory(HostApplication app, int level) {
        // The trim level is part of the entry; for example, level 20 records "onTrimMemory 20".
        EVENTS.add("onTrimMemory " + level);
    }

    @Override
    public void onProcessExit(HostApplication app) {
        EVENTS.add("onProcessExit");
    }

    /** Runs first and, once armed, throws, so the others must still be called. */
    @ServiceProvider(priority = 100)
    public static class Throwing extends AbstractApplicationLifecycleListener {
        /**
         * A static flag that stays set for later tests until it is reset.
         */
        public static boolean armed;

        @Override
        public void onCreate(HostApplication app) {
            if (armed) {
                throw new IllegalStateException("listener failure");
            }
        }
    }
}
