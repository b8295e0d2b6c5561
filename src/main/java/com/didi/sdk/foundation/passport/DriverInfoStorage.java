/*
 * One shared instance writes the driver's registration state into ConfigPrefs.
 */
package com.didi.sdk.foundation.passport;

import com.peltelin.driver.config.ConfigPrefs;
import com.peltelin.driver.config.DriverConfig;

/**
 * The stored facts of the logged-in driver, kept where the driver profile reads them.
 */
public final class DriverInfoStorage {
    private static final DriverInfoStorage INSTANCE = new DriverInfoStorage();

    public static DriverInfoStorage getInstance() {
        return INSTANCE;
    }

    /** Whether the server has accepted the driver's registration (the profile's driver_status). */
    public void setDriverRegistered(boolean registered) {
        // apply writes in the background; true stores DriverConfig.STATUS_REGISTERED and false
        // stores 0.
        ConfigPrefs.getInstance().edit().putInt("driver_status", registered ? DriverConfig.STATUS_REGISTERED : 0).apply();
    }
}
