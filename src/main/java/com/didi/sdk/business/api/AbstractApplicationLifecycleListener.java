/*
 * Gives every ApplicationLifecycleListener callback an empty body, so a subclass overrides only
 * the events it needs. Three of them do not stop there: they pass a LifecycleEvent on to a second
 * overload, and onCreate passes it on once more.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Base listener. onCreate, onTerminate and onProcessExit also reach the overloads that take a
 * LifecycleEvent, and onCreate then the one that takes a LifecycleContext, so a subclass may
 * override whichever form it needs.
 */
public abstract class AbstractApplicationLifecycleListener implements ApplicationLifecycleListener {
    @Override
    public void onAttachBaseContext(HostApplication app, Context base) {
    }

    @Override
    public void onCreate(HostApplication app) {
        // A new LifecycleEvent is built on every call. A subclass that overrides
        // onCreate(HostApplication) without calling super skips both overloads below.
        onCreate(new LifecycleEvent(app));
    }

    public void onCreate(LifecycleEvent event) {
        // The cast selects the LifecycleContext overload, so LifecycleEvent must be a
        // LifecycleContext. Without the cast, this call would resolve to onCreate(LifecycleEvent)
        // itself and recurse forever.
        onCreate((LifecycleContext) event);
    }

    public void onCreate(LifecycleContext context) {
    }

    @Override
    public void onConfigurationChanged(HostApplication app, Configuration newConfig) {
    }

    @Override
    public void onLowMemory(HostApplication app) {
    }

    @Override
    public void onTrimMemory(HostApplication app, int level) {
    }

    @Override
    public void onTerminate(HostApplication app) {
        onTerminate(new LifecycleEvent(app));
    }

    public void onTerminate(LifecycleEvent event) {
    }

    @Override
    public void onProcessExit(HostApplication app) {
        onProcessExit(new LifecycleEvent(app));
    }

    public void onProcessExit(LifecycleEvent event) {
    }
}
