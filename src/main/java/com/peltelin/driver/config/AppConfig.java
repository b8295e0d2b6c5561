package com.peltelin.driver.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The app's remote configuration as the server last sent it; enabled once it has arrived.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    SharedPreferences prefs() {
        return DriverApplication.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return !prefs().getAll().isEmpty();
    }

    /** Server time less device time, in milliseconds, as last measured. */
    public long getServerTimeDiff() {
        return prefs().getLong("server_time_diff", 0);
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }
}
