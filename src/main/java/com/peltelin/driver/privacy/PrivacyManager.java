/*
 * Singleton over a private preferences file holding one boolean. A missing key reads as false, so
 * a fresh install counts as not agreed.
 */
package com.peltelin.driver.privacy;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The one stored privacy-consent flag; isAgreed and isPrivacyAgreed read the same value.
 */
public final class PrivacyManager {
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "privacy_agreed";
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return DriverApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isPrivacyAgreed() {
        return prefs().getBoolean(KEY_AGREED, false);
    }

    public boolean isAgreed() {
        return isPrivacyAgreed();
    }

    public void setPrivacyAgreed(boolean agreed) {
        // commit writes synchronously, so the flag is on disk before the caller goes on; its
        // success result is not checked.
        prefs().edit().putBoolean(KEY_AGREED, agreed).commit();
    }
}
