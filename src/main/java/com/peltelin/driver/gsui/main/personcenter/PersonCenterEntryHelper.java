package com.peltelin.driver.gsui.main.personcenter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Runs the entry action once, when the person center's screen is first shown.
 */
final class PersonCenterEntryHelper implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;
    private final Runnable onEntry;

    PersonCenterEntryHelper(Activity activity, Runnable onEntry) {
        this.activity = activity;
        this.onEntry = onEntry;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        if (resumed == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            onEntry.run();
        }
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity started) {
    }

    @Override
    public void onActivityPaused(Activity paused) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
