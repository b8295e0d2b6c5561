/*
 * City listener that writes each new city id to the debug log. For example, a change to 110 logs
 * "extended listener: city 110".
 */
package com.peltelin.driver.sdk;

import com.peltelin.driver.sdk.city.CityIdRegistry;
import com.peltelin.driver.sdk.log.AppLogger;

final class ExtendedCityIdCallback implements CityIdRegistry.Listener {
    private final ExtendedApplicationLifecycleListener owner;

    ExtendedCityIdCallback(ExtendedApplicationLifecycleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCityIdChanged(String cityId) {
        AppLogger.getInstance().debug("extended listener: city " + cityId);
    }
}
