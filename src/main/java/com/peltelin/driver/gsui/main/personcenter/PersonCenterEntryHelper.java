/*
 * Registers with the application's lifecycle callbacks as soon as it is built. It then waits for
 * the given activity's first resume, runs the action and unregisters. If the activity is destroyed
 * first, the action never runs.
 */
package com.peltelin.driver.gsui.main.personcenter;

import android.app.Activity;

import com.didi.sdk.business.api.ActivityLifecycleAdapter;

/**
 * Runs the entry action once, when the person center's screen is first shown.
 */
final class PersonCenterEntryHelper extends ActivityLifecycleAdapter {
    private final Activity activity;
    private final Runnable onEntry;

    PersonCenterEntryHelper(Activity activity, Runnable onEntry) {
        this.activity = activity;
        this.onEntry = onEntry;
        // Registration happens in the constructor, so the helper is live from the moment it is
        // created.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        if (resumed == activity) {
            // Unregistering before running means a later resume, or a resume triggered by the
            // action, cannot run it again.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            onEntry.run();
        }
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            // Without this, the application would keep holding the helper and the activity.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
