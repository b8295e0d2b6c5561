/*
 * Answers city-id queries straight from CityIdRegistry. The callback runs on the caller's thread
 * before getCityId returns, never later.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.sdk.city.CityIdRegistry;

/**
 * The city of the driver's location. There is no location device here: the city is the one last
 * resolved into the city registry, and the lookup fails while none has been.
 */
public final class LocationServiceProvider {
    private static final LocationServiceProvider INSTANCE = new LocationServiceProvider();

    public interface GetCityIdCallback {
        void onSucceedInGetCityId(String cityId);

        void onFailedToGetCityId();
    }

    public static LocationServiceProvider getInstance() {
        return INSTANCE;
    }

    /**
     * callback must be non-null, and exactly one of its two methods runs per call.
     */
    public void getCityId(GetCityIdCallback callback) {
        String cityId = CityIdRegistry.getInstance().getCityId();
        // A null id means no city has been resolved yet, so the failure branch fires.
        if (cityId == null) {
            callback.onFailedToGetCityId();
        } else {
            callback.onSucceedInGetCityId(cityId);
        }
    }
}
