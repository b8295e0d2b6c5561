/*
 * Reads a string from the package-named default preferences file through the application context,
 * returning "" rather than null for a missing key.
 */
package com.peltelin.driver.util;

import android.content.Context;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The app's default preferences.
 */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    public static String getString(String key) {
        Context context = DriverApplication.getInstance();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString(key, "");
    }
}
