/*
 * Hands SDK code the Application that CoreSdkInitializer keeps. Before CoreSdkInitializer.init has
 * run, it returns null, and callers that dereference it fail.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * The application context for SDK code that has none of its own.
 */
public final class ContextProviderService {
    private static final ContextProviderService INSTANCE = new ContextProviderService();

    public static ContextProviderService getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return CoreSdkInitializer.getInstance().getApplication();
    }
}
