/*
 * Lazily created singleton that turns an event name plus loose arguments into calls on the one
 * DriverApplicationLifecycleListener it owns. Callers must pass the host application first. For
 * events with a second value, that value goes at args[1] with the type the case casts to.
 */
package com.peltelin.driver.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.didi.sdk.business.api.HostApplication;

/**
 * Hands the application's lifecycle events, by name, to the lifecycle hub.
 */
public final class AppLifecycleNotifier {
    private static AppLifecycleNotifier instance;
    private final DriverApplicationLifecycleListener listener = new DriverApplicationLifecycleListener();

    /**
     * synchronized makes the lazy creation happen only once, even when first calls run at the same
     * time.
     */
    public static synchronized AppLifecycleNotifier getInstance() {
        if (instance == null) {
            instance = new AppLifecycleNotifier();
        }
        return instance;
    }

    /** args[0] is the host application; the rest are the event's own arguments. */
    public void dispatch(String event, Object... args) {
        // The cast runs before the switch, so even an unknown event needs a HostApplication at
        // args[0]. An empty args array throws ArrayIndexOutOfBoundsException.
        HostApplication app = (HostApplication) args[0];
        switch (event) {
            case "onAttachBaseContext":
                listener.onAttachBaseContext(app, (Context) args[1]);
                break;
            case "onCreate":
                listener.onCreate(app);
                break;
            case "onConfigurationChanged":
                listener.onConfigurationChanged(app, (Configuration) args[1]);
                break;
            case "onLowMemory":
                listener.onLowMemory(app);
                break;
            case "onTrimMemory":
                // args[1] must be an Integer here; any other type throws ClassCastException.
                listener.onTrimMemory(app, (Integer) args[1]);
                break;
            case "onTerminate":
                listener.onTerminate(app);
                break;
            case "onProcessExit":
                listener.onProcessExit(app);
                break;
            default:
                // Unknown names throw instead of being ignored; for example, dispatch("onStart",
                // app) throws IllegalArgumentException.
                throw new IllegalArgumentException("Unknown lifecycle event " + event);
        }
    }
}
