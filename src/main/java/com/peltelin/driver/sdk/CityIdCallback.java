/*
 * Listener that logs each new city id at info level under the CityId tag, prefixed with the host
 * application's package name.
 */
package com.peltelin.driver.sdk;

import com.didi.sdk.business.api.HostApplication;
import com.peltelin.driver.sdk.city.CityIdRegistry;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * Logs the driver's city changes for the host application.
 */
final class CityIdCallback implements CityIdRegistry.Listener {
    private final HostApplication app;

    CityIdCallback(HostApplication app) {
        this.app = app;
    }

    @Override
    public void onCityIdChanged(String cityId) {
        AppLogger.getInstance().infoWithTag("CityId", app.getApplication().getPackageName() + " city " + cityId);
    }
}
