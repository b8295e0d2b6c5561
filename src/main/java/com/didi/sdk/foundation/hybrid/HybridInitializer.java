package com.didi.sdk.foundation.hybrid;

import android.content.Context;

/**
 * Sets up the hybrid (H5) module.
 */
public final class HybridInitializer {
    private static Context appContext;

    private HybridInitializer() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
