/*
 * Each city change triggers a fresh online-state fetch; the city id itself plays no part in it.
 */
package com.peltelin.driver.gsui.base;

import android.app.Application;

import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.sdk.city.CityIdRegistry;

/**
 * A new city may change the driver's online state on the server: it is fetched again.
 */
final class CityIdChangeListener implements CityIdRegistry.Listener {
    private final DriverApplicationDelegate delegate;
    private final Application app;

    CityIdChangeListener(DriverApplicationDelegate delegate, Application app) {
        this.delegate = delegate;
        this.app = app;
    }

    @Override
    public void onCityIdChanged(String cityId) {
        // Keeps no earlier id, so a repeat of the same city fetches again.
        CarStatusManager.getInstance().fetchOnlineStatus();
    }
}
