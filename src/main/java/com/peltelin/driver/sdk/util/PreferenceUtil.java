package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The home screen's stored flags: permission refusals, whether the permission chain was asked,
 * whether home was recreated.
 */
public final class PreferenceUtil {
    static final String KEY_PERMISSION_REQUESTED = "permission_requested";
    private static final PreferenceUtil INSTANCE = new PreferenceUtil();
    private volatile boolean recreated;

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

    public boolean hasRequestedPermission() {
        return getBoolean(KEY_PERMISSION_REQUESTED, false);
    }
}
