/*
 * Wraps the private "driver_config" preferences file with typed reads that take the caller's
 * defaults, a raw editor for writes, and a full wipe.
 */
package com.peltelin.driver.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The driver's profile and settings as the server last gave them.
 */
public final class ConfigPrefs {
    private static final ConfigPrefs INSTANCE = new ConfigPrefs();

    public static ConfigPrefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return DriverApplication.getInstance().getSharedPreferences("driver_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    /**
     * Changes take effect only once the caller applies or commits the returned editor.
     */
    public SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    /**
     * Returns 0 when no scene id is stored.
     */
    public int getSceneId() {
        return getInt("scene_id", 0);
    }

    /** The device's key, its uuid. */
    public String getDeviceKey() {
        // Comes from the application and not from this file, so clear leaves it unchanged.
        return DriverApplication.getInstance().getUuid();
    }

    /**
     * commit blocks until the wipe is written, so any read afterwards sees defaults.
     */
    public void clear() {
        prefs().edit().clear().commit();
    }
}
