/*
 * Logs each reported city at debug level as "start: city " plus the id, and changes nothing else.
 */
package com.peltelin.driver.gsui.main;

import com.peltelin.driver.sdk.city.CityIdRegistry;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * Hears the driver's first known city while the app starts.
 */
final class SdkInitListener implements CityIdRegistry.Listener {
    private final StartActivity activity;

    SdkInitListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityIdChanged(String cityId) {
        AppLogger.getInstance().debug("start: city " + cityId);
    }
}
