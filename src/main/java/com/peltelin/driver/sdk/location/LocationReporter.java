/*
 * Singleton with two volatile settings: whether reporting is enabled, and the interval mode.
 * start, stop and setIntervalMode only write them, and isReportEnabled reads the first.
 * requestLocationUpdateOnce asks the platform LocationManager for one GPS fix, with an empty
 * callback on the main looper. The patch getters read string meta-data from the app's own manifest
 * on each call.
 */
package com.peltelin.driver.sdk.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * Location reporting of the driver app; also hands out the hot-patch key and secret from the
 * manifest's meta-data ("patch_key", "patch_secret").
 */
public final class LocationReporter {
    private static final LocationReporter INSTANCE = new LocationReporter();
    private volatile boolean reporting;
    private volatile DIDILocationUpdateOption.IntervalMode intervalMode = DIDILocationUpdateOption.IntervalMode.NORMAL;

    public static LocationReporter getInstance() {
        return INSTANCE;
    }

    public void start() {
        reporting = true;
    }

    public void stop() {
        reporting = false;
    }

    public boolean isReportEnabled() {
        return reporting;
    }

    /** Asks the platform for one GPS fix, which refreshes its last known location. */
    @SuppressWarnings("MissingPermission")
    public void requestLocationUpdateOnce() {
        LocationManager manager = (LocationManager) DriverApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // Skips the request when the service or the GPS provider is missing, so devices without
        // GPS do nothing here.
        if (manager != null && manager.getProvider(LocationManager.GPS_PROVIDER) != null) {
            // The empty listener discards the fix. Without location permission the request throws
            // SecurityException, which this method does not catch.
            manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, location -> { },
                    Looper.getMainLooper());
        }
    }

    public void setIntervalMode(DIDILocationUpdateOption.IntervalMode mode) {
        intervalMode = mode;
    }

    public String getPatchKey() {
        return metaData("patch_key");
    }

    public String getPatchSecret() {
        return metaData("patch_secret");
    }

    private static String metaData(String key) {
        DriverApplication app = DriverApplication.getInstance();
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // Gives null when the manifest has no meta-data or no such key. A value that is not a
            // string also gives null from getString.
            return info.metaData != null ? info.metaData.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package maps to null, the same as a missing key.
            return null;
        }
    }
}
