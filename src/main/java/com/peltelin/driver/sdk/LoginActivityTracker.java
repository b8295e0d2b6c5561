/*
 * Lifecycle callback that maps each activity to its owning listener in the static activityRegistry
 * when it is created, and removes it when it is destroyed. The registry therefore holds only
 * activities that are not yet destroyed.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.ActivityLifecycleAdapter;

/**
 * Keeps every live activity in the registry that the logout receiver finishes.
 */
final class LoginActivityTracker extends ActivityLifecycleAdapter {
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
}
