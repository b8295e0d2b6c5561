/*
 * Registers ActivityStack's single instance for the application's activity lifecycle callbacks.
 */
package com.didi.sdk.business.api;

import android.app.Application;

/**
 * Support SDK set-up: tracks the activity stack.
 */
public final class SupportSdkInitializer {
    private static final SupportSdkInitializer INSTANCE = new SupportSdkInitializer();
    public static SupportSdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        // Call this once. Each call registers the same callbacks again, and they would then fire
        // more than once per event.
        app.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }
}
