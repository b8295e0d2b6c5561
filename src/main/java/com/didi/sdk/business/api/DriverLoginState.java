package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.AppBuildInfo;

/**
 * The driver's login session, kept in preferences.
 */
public final class DriverLoginState {
    private static final DriverLoginState INSTANCE = new DriverLoginState();
    private Application app;

    public static DriverLoginState getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        this.app = app;
    }

    private SharedPreferences prefs() {
        Application context = app != null ? app : CoreSdkInitializer.getInstance().getApplication();
        return context.getSharedPreferences("driver_login_state", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return !getToken().isEmpty() && !getUid().isEmpty();
    }

    public String getUid() {
        return prefs().getString("uid", "");
    }

    public String getToken() {
        return prefs().getString("token", "");
    }

    public String getBusinessId() {
        return prefs().getString("business_id", AppBuildInfo.BUSINESS_LINE_ID);
    }
}
