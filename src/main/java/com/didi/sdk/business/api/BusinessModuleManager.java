/*
 * Runs init on every BusinessModule implementation that ComponentLoader finds, in the order it
 * yields them, passing each the Application.
 */
package com.didi.sdk.business.api;

import android.app.Application;

import com.didichuxing.foundation.spi.ComponentLoader;

/**
 * Starts the business modules registered through SPI.
 */
public final class BusinessModuleManager {
    private static final BusinessModuleManager INSTANCE = new BusinessModuleManager();

    public interface BusinessModule {
        void init(Application app);
    }

    public static BusinessModuleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        // Each call loads and inits the modules again. An exception from one module stops the ones
        // after it.
        for (BusinessModule module : ComponentLoader.load(BusinessModule.class)) {
            module.init(app);
        }
    }
}
