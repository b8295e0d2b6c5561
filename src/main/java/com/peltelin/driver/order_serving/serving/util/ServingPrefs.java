/*
 * Singleton over a private SharedPreferences file named NAME. Every call fetches the preferences
 * from the application afresh, so it needs the application instance to exist, but it holds no
 * state of its own.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The order-serving settings, in their own preferences file.
 */
public final class ServingPrefs {
    private static final String NAME = "order_serving";
    private static final ServingPrefs INSTANCE = new ServingPrefs();

    public static ServingPrefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return DriverApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background; a read right after it already sees the new value
        // from memory.
        prefs().edit().putBoolean(key, value).apply();
    }

    /** The tag the serving settings are kept under. */
    public String getTag() {
        // Returns the preferences file name itself.
        return NAME;
    }
}
