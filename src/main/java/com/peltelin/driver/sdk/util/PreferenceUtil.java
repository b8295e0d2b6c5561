/*
 * Wraps a private preference file for persistent booleans and keeps two volatile flags that live
 * only as long as the process. Each read or write fetches the file again through the application
 * instance. Writes use commit, so putBoolean blocks until the value is on disk.
 * permissionRequested starts false, and once PermissionUtil's request sets it, it stays true until
 * the process ends.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The home screen's flags: the stored permission refusals, and, for this process, whether the
 * permission chain has asked and whether home was recreated.
 */
public final class PreferenceUtil {
    private static final PreferenceUtil INSTANCE = new PreferenceUtil();
    private volatile boolean recreated;
    private volatile boolean permissionRequested;

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return DriverApplication.getInstance().getSharedPreferences("driver_preference", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public void setRecreated(boolean recreated) {
        this.recreated = recreated;
    }

    void setPermissionRequested() {
        permissionRequested = true;
    }

    public boolean hasRequestedPermission() {
        return permissionRequested;
    }
}
