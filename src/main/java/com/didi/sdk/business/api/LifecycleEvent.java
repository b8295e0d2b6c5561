/*
 * Wraps a HostApplication so lifecycle callbacks can read its Application and process role. Every
 * call goes straight to the wrapped host.
 */
package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;

/**
 * A lifecycle callback's view of the host application.
 */
public class LifecycleEvent implements LifecycleContext {
    private final HostApplication app;

    public LifecycleEvent(HostApplication app) {
        this.app = app;
    }

    public Application getApplication() {
        return app.getApplication();
    }

    public boolean isMainProcess() {
        return app.isMainProcess();
    }

    @Override
    public Context getContext() {
        // The Application itself, not an activity, so the context outlives any screen.
        return app.getApplication();
    }
}
