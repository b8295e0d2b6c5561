package com.peltelin.driver.gsui.main;

import android.app.Application;

import com.peltelin.driver.homepage.manager.CarStatusManager;

/**
 * The home module: once set up, the driver's online state is fetched from the server.
 */
public final class MainModule {
    private static final MainModule INSTANCE = new MainModule();

    public static MainModule getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        CarStatusManager.getInstance().fetchOnlineStatus();
    }
}
