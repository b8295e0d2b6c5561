/*
 * Looks up the one ActivityService implementation through SPI and hands it out as a process-wide
 * singleton that builds the order screen's intent.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;

import com.didichuxing.foundation.spi.ComponentLoader;

/**
 * Opens the app's order screen, served by the implementation registered through SPI.
 */
public interface ActivityService {
    static ActivityService getInstance() {
        return Holder.INSTANCE;
    }

    final class Holder {
        /**
         * Holder's class initialisation runs the SPI load on the first getInstance call, not when
         * ActivityService itself loads, and the JVM runs it only once.
         */
        static final ActivityService INSTANCE = ComponentLoader.load(ActivityService.class).get();

        private Holder() {
        }
    }

    /** An intent for the order screen (trip end or cancel details); the caller adds the order. */
    Intent newIntent(Context context);
}
