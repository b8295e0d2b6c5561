/*
 * A shared instance with one entry point: init checks the login state once, and for a logged-in
 * driver asks CarStatusManager for a fresh online state.
 */
package com.peltelin.driver.gsui.main;

import android.app.Application;

import com.didi.sdk.business.api.DriverLoginState;
import com.peltelin.driver.homepage.manager.CarStatusManager;

/**
 * The home module: once set up, a logged-in driver's online state is fetched from the server.
 */
public final class MainModule {
    private static final MainModule INSTANCE = new MainModule();

    public static MainModule getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // A driver logged out at init gets no fetch from here, even after a later login.
        if (DriverLoginState.getInstance().isLoggedIn()) {
            CarStatusManager.getInstance().fetchOnlineStatus();
        }
    }
}
