/*
 * Defines the driver's online state: reading it, requesting online or offline, and listening for
 * changes, with or without failure reports. getInstance resolves the one implementation through
 * ComponentLoader on first use and caches it in Holder, so every caller shares the same object.
 */
package com.didi.sdk.business.api;

import android.os.Bundle;

import com.didichuxing.foundation.spi.ComponentLoader;

/**
 * The driver's online state, served by the implementation registered through SPI.
 */
public interface OnlineStateServiceProvider {
    static OnlineStateServiceProvider getInstance() {
        return Holder.get();
    }

    /** Loads the implementation once per process, on first use. */
    final class Holder {
        /**
         * Read and written only inside the synchronized get, so Holder's class lock guards it.
         */
        private static OnlineStateServiceProvider instance;

        private Holder() {
        }

        /**
         * synchronized so that two threads calling first at the same time load only one
         * implementation. Later calls return the cached one.
         */
        static synchronized OnlineStateServiceProvider get() {
            if (instance == null) {
                // Takes the first implementation the loader yields. If loading throws, instance
                // stays null and the next call tries again.
                instance = ComponentLoader.load(OnlineStateServiceProvider.class).get();
            }
            return instance;
        }
    }

    interface StateListener {
        boolean isEnabled();

        void onStateChanged(boolean enabled);
    }

    interface OnlineStateListener {
        void onOnline(boolean sticky, Bundle extras);

        void onOffline(boolean sticky, Bundle extras);
    }

    /** Also hears requests that failed. */
    interface OnlineStateFailureListener extends OnlineStateListener {
        void onOnlineFailed(boolean failed);

        void onOfflineFailed(boolean failed);
    }

    /** Hears the current state as soon as it is added. */
    interface StickyOnlineStateListener extends OnlineStateListener {
    }

    /**
     * Carries no fields; goOffline receives one as given.
     */
    class OnlineOptions {
    }

    boolean isOnline();

    boolean isOffline();

    boolean isOfflineRequesting();

    void fetchOnlineStatus();

    boolean startOnline();

    boolean goOffline(OnlineOptions options);

    void addOnlineStateListener(OnlineStateListener listener);

    void removeOnlineStateListener(OnlineStateListener listener);

    StateListener getStateListener();

    OnlineOptions getOnlineOptions();

    /**
     * The response comes in as Object, so each implementation casts it to what it expects.
     */
    boolean handleOnlineIntercept(Object response);

    boolean handleOfflineIntercept(Object response);
}
