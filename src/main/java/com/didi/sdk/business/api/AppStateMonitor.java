/*
 * Re-exports the app's ntrack AppStateMonitor under the SDK's state codes. Each SDK listener is
 * wrapped so it receives 1 or 2 instead of the app's AppState and activity name.
 */
package com.didi.sdk.business.api;

/**
 * SDK view of the app's foreground state: 1 foreground, 2 background. It listens to the app's
 * own monitor, which CoreSdkInitializer registers.
 */
public final class AppStateMonitor {
    public static final int STATE_FOREGROUND = 1;
    public static final int STATE_BACKGROUND = 2;
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    public interface StateListener {
        void onStateChanged(int state);
    }

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public void addStateListener(StateListener listener) {
        // Each call registers a new wrapper with the app monitor. Any state other than BACKGROUND
        // is reported as STATE_FOREGROUND, and the activity name is dropped.
        com.peltelin.driver.ntrack.AppStateMonitor.getInstance().addListener((state, activityName) ->
                listener.onStateChanged(state == com.peltelin.driver.ntrack.AppStateMonitor.AppState.BACKGROUND
                        ? STATE_BACKGROUND : STATE_FOREGROUND));
    }
}
