/*
 * Gives one shared instance for the app version and one shared Profile for the logged-in driver.
 * Neither keeps state: every getter reads its source when it is called.
 */
package com.peltelin.driver.config;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.api.VersionInfo;

public final class DriverConfig {
    /** driver_status of a driver whose registration the server has accepted. */
    public static final int STATUS_REGISTERED = 1;
    private static final DriverConfig INSTANCE = new DriverConfig();
    /**
     * Static, so getProfile works without getInstance.
     */
    private static final Profile PROFILE = new Profile();

    public static DriverConfig getInstance() {
        return INSTANCE;
    }

    public static Profile getProfile() {
        return PROFILE;
    }

    public String getAppVersion() {
        return VersionInfo.getInstance().getVersionName();
    }

    /** The logged-in driver, from the session and the stored login data. */
    public static final class Profile {
        /**
         * Reads driver_status from ConfigPrefs; a missing value is 0, so only a stored 1 counts as
         * registered.
         */
        public boolean isRegistered() {
            return ConfigPrefs.getInstance().getInt("driver_status", 0) == STATUS_REGISTERED;
        }

        /**
         * Parses the did as a long; a null or non-numeric did gives 0. Example: "12345" gives
         * 12345, and "abc" gives 0.
         */
        public long getId() {
            try {
                return Long.parseLong(getDid());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String getDid() {
            return DriverLoginState.getInstance().getUid();
        }

        public String getToken() {
            return DriverLoginState.getInstance().getToken();
        }

        public String getPhone() {
            return DriverLoginState.getInstance().getMobile();
        }
    }
}
