/*
 * Keeps a list of working-state listeners. When notifyStatusChanged runs, it asks
 * OnlineStateServiceProvider once whether the driver is online and tells every listener that one
 * value.
 */
package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners the driver's working state (online or not) when it changes.
 */
public final class DriverStatusService {
    private static final DriverStatusService INSTANCE = new DriverStatusService();
    /**
     * Copy-on-write, so listeners may be added during a notification; one added then is first told
     * in the next round. Adding the same listener twice calls it twice.
     */
    private final List<StatusListener> listeners = new CopyOnWriteArrayList<>();

    public interface StatusListener {
        void onStatusChanged(boolean working);
    }

    public static DriverStatusService getInstance() {
        return INSTANCE;
    }

    public void addListener(StatusListener listener) {
        listeners.add(listener);
    }

    public void notifyStatusChanged() {
        boolean online = OnlineStateServiceProvider.getInstance().isOnline();
        for (StatusListener listener : listeners) {
            listener.onStatusChanged(online);
        }
    }
}
