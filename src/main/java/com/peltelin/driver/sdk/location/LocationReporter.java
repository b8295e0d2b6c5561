package com.peltelin.driver.sdk.location;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Location reporting of the driver app; also hands out the hot-patch key and secret from the
 * manifest's meta-data ("patch_key", "patch_secret").
 */
public final class LocationReporter {
    private static final LocationReporter INSTANCE = new LocationReporter();

    public static LocationReporter getInstance() {
        return INSTANCE;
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
            return info.metaData != null ? info.metaData.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
