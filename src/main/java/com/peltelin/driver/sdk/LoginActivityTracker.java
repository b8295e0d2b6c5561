package com.peltelin.driver.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps every live activity in the registry that the logout receiver finishes.
 */
final class LoginActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final DriverLoginApplicationLifecycleListener owner;

    LoginActivityTracker(DriverLoginApplicationLifecycleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DriverLoginApplicationLifecycleListener.activityRegistry.put(activity, owner);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DriverLoginApplicationLifecycleListener.activityRegistry.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
