/*
 * Holds the process's Application for the other SDK singletons. On init it also starts app state
 * monitoring and the driver info service.
 */
package com.didi.sdk.business.api;

import android.app.Application;

import com.peltelin.driver.ntrack.AppStateMonitor;

/**
 * Core SDK set-up: keeps the application for the SDK services, starts watching foreground and
 * background, and sets up the driver info service (login).
 */
public final class CoreSdkInitializer {
    private static final CoreSdkInitializer INSTANCE = new CoreSdkInitializer();
    private Application application;

    public static CoreSdkInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again replaces the application and registers with the monitor again.
     */
    public synchronized void init(Application app) {
        // Stored first, so the two calls below, and anything they reach through getApplication,
        // already see it.
        application = app;
        AppStateMonitor.getInstance().register(app);
        DriverInfoService.getInstance().init(app);
    }

    public Application getApplication() {
        return application;
    }
}
