/*
 * Sends the user to the system location-source settings through ActivityStack and tells the caller
 * through a callback when that cannot be done.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's location settings.
 */
public final class LocationService {
    private static final LocationService INSTANCE = new LocationService();

    public static LocationService getInstance() {
        return INSTANCE;
    }

    /** onFailed, when given, runs if no page takes the request. */
    public void openLocationPage(Context context, Runnable onFailed) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            ActivityStack.start(context, intent);
        } catch (RuntimeException e) {
            if (onFailed != null) {
                onFailed.run();
            }
        }
    }
}
