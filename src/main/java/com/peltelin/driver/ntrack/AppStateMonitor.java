/*
 * Tracks whether the app has any visible activity by counting activity start and stop callbacks
 * from the Application, and tells registered listeners after each of those callbacks. One shared
 * instance is reached through the holder class, and register must run with a context whose
 * application context is an Application, or no callbacks arrive and getAppState stays UNKNOWN. The
 * reported state is derived from the counter and the started flag. Every start and stop notifies
 * the listeners, even when the state is unchanged.
 */
package com.peltelin.driver.ntrack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台监听器
 */
public class AppStateMonitor {

    public interface AppStateListener {
        void onAppStateChanged(AppState state, String activityName);
    }

    public enum AppState {
        FOREGROUND, // 前台
        BACKGROUND, // 后台
        UNKNOWN // 未知
    }

    /**
     * The single tracker handed to the Application; its callbacks are the only code that writes
     * the three fields below.
     */
    private final ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();
    /**
     * Stays false until the first activity start and is never reset, so it only separates "no data
     * yet" from real states.
     */
    private volatile boolean started = false;
    /**
     * Number of activities between onStart and onStop; the stop handler clamps it at zero.
     */
    private volatile int startedCount = 0;
    /**
     * Simple class name of the most recently started activity; cleared only when an activity with
     * that same simple name stops.
     */
    private volatile String currentActivityName;
    /**
     * A copy-on-write list lets notifyListeners iterate a snapshot while listeners are added or
     * removed, and add keeps duplicates, so a listener added twice is called twice.
     */
    private CopyOnWriteArrayList<AppStateListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 单例模式
     */
    private static class SingletonHolder {
        static AppStateMonitor instance = new AppStateMonitor();
    }

    public static AppStateMonitor getInstance() {
        return SingletonHolder.instance;
    }

    private AppStateMonitor() {
    }

    /**
     * When the application context is not an Application, nothing is registered and no error is
     * raised.
     */
    public void register(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            Application app = (Application) appContext;
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public AppState getAppState() {
        // Example: before any start gives UNKNOWN; activity A started (count 1) gives FOREGROUND;
        // A stopped (count 0) gives BACKGROUND.
        return !started ? AppState.UNKNOWN : startedCount > 0 ? AppState.FOREGROUND : AppState.BACKGROUND;
    }

    public String getCurrentActivityName() {
        return currentActivityName;
    }

    public void addListener(AppStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppStateListener listener) {
        if (listener != null) {
            // Removes only the first occurrence of a listener that was added more than once.
            listeners.remove(listener);
        }
    }

    private void notifyListeners(AppState state, String activityName) {
        // Listeners run one by one on the thread that delivered the lifecycle callback, in the
        // order they were added.
        for (AppStateListener listener : listeners) {
            listener.onAppStateChanged(state, activityName);
        }
    }

    /**
     * 监听Activity生命周期回调
     */
    private class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The counter and name are set before notifying, so the first call already reports
            // FOREGROUND with the new name.
            startedCount++;
            currentActivityName = activity.getClass().getSimpleName();
            started = true;
            notifyListeners(getAppState(), getCurrentActivityName());
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Clamping keeps the count at zero when a stop arrives without a matching counted
            // start.
            startedCount = startedCount > 0 ? startedCount - 1 : 0;
            // Example: A starts, then B starts (current is B); A stops, the names differ, so B
            // stays current.
            if (TextUtils.equals(activity.getClass().getSimpleName(), currentActivityName)) {
                currentActivityName = null;
            }
            // Sent on every stop, so going from 2 started activities to 1 still notifies listeners
            // with FOREGROUND.
            notifyListeners(getAppState(), getCurrentActivityName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // do nothing
        }
    }
}
