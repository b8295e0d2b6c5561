/*
 * Reads the server-sent configuration from the driver application's private "app_config"
 * preferences file, and nothing here writes to it. Every getter fetches the preferences again and
 * returns a fixed default (false, 0 or "") for a missing key.
 */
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

    /**
     * Package-private so other classes in this package reach the same file; the platform caches
     * the instance per name, so repeated calls are cheap.
     */
    SharedPreferences prefs() {
        return DriverApplication.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * Any stored key at all counts as enabled, and only an empty file reads as not yet arrived.
     */
    public boolean isEnabled() {
        return !prefs().getAll().isEmpty();
    }

    /** Server time less device time, in milliseconds, as last measured. */
    public long getServerTimeDiff() {
        return prefs().getLong("server_time_diff", 0);
    }

    /**
     * Reads any boolean key of the file, and a missing key reads false.
     */
    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    /** Whether the named switch of the config is on. */
    public boolean isSwitchOn(String name) {
        return prefs().getBoolean(name, false);
    }

    /** A parameter of the named switch, stored as "name.key". */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String name, String key, T defaultValue) {
        // The cast is unchecked: a stored value of another type than T throws ClassCastException
        // where the caller uses the result. Example: name "map" and key "zoom" read the entry
        // "map.zoom", and if that entry is missing, defaultValue comes back.
        Object value = prefs().getAll().get(name + "." + key);
        return value != null ? (T) value : defaultValue;
    }

    /**
     * This URL getter and the ones below return "" when their key is missing, so callers need to
     * check for empty, not null.
     */
    public String getAccountCancellationUrl() {
        return prefs().getString("account_cancellation_url", "");
    }

    public String getPaymentAccountCancellationUrl() {
        return prefs().getString("payment_account_cancellation_url", "");
    }

    public String getDriverInfoUrl() {
        return prefs().getString("driver_info_url", "");
    }

    public String getPersonalDataUrl() {
        return prefs().getString("personal_data_url", "");
    }

    /** The note under the status check's results. */
    public String getBottomText() {
        return prefs().getString("state_detect_bottom_text", "");
    }
}
