/*
 * getInstance, getContext and getAppContext all return the same DriverApplication instance, and
 * only getActivityContext can give an activity.
 */
package com.peltelin.driver.gsui.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.didi.sdk.business.api.ActivityStack;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * Contexts for code that has none of its own.
 */
public final class ActivityContextProvider {
    private ActivityContextProvider() {
    }

    public static Context getInstance() {
        return getApplication();
    }

    public static Application getApplication() {
        return DriverApplication.getInstance();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    /** The activity on top, or the application when none is. */
    public static Context getActivityContext() {
        // An activity returned here is valid only while it lives, and holding it longer keeps it
        // from being freed.
        Activity top = ActivityStack.getInstance().getTopActivity();
        return top != null ? top : getApplication();
    }

    public static boolean isDebugBuild() {
        return DriverApplication.getInstance().isDebuggable();
    }
}
