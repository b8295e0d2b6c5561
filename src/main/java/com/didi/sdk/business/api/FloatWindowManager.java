/*
 * Keeps the driver's float-window switch in the preferences file float_window. enable turns it on
 * only when FloatWindowService reports the overlay permission; disable, and
 * FloatWindowService.hideFloatWindow, turn it off.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The driver's switch of the assistant float window, kept in preferences. Turning it on needs the
 * overlay permission: without it the permission page opens and the switch stays off.
 */
public final class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public interface EnableCallback {
        void onResult(boolean enabled);
    }

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ContextProviderService.getInstance().getAppContext()
                .getSharedPreferences("float_window", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs().getBoolean("enabled", false);
    }

    public void enable(EnableCallback callback) {
        boolean permitted = FloatWindowService.getInstance().hasPermission();
        if (!permitted) {
            // null makes the settings page open in a new task from the application context.
            FloatWindowService.getInstance().openSettings(null);
        }
        // Stores what was checked at this moment. A driver who grants the permission on the
        // settings page still has the switch off until enable runs again. apply writes in the
        // background.
        prefs().edit().putBoolean("enabled", permitted).apply();
        // callback is called on every path, so it must not be null.
        callback.onResult(permitted);
    }

    public void disable() {
        prefs().edit().putBoolean("enabled", false).apply();
    }
}
