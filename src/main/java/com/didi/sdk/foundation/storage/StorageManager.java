/*
 * init stores the given application in a static field; a second call replaces the first.
 */
package com.didi.sdk.foundation.storage;

import android.app.Application;

/**
 * Holds the application for the key-value stores.
 */
public final class StorageManager {
    private static Application application;

    private StorageManager() {
    }

    public static void init(Application app) {
        application = app;
    }
}
