/*
 * Records the application context and exports the device-print module through HybridEngine so
 * hybrid pages can call it; init is synchronized, so concurrent calls run one after another.
 */
package com.didi.sdk.foundation.hybrid;

import android.content.Context;

import com.didi.onehybrid.HybridEngine;
import com.didi.security.device.adapter.DeviceprintFusionModule;

/**
 * Sets up the hybrid (H5) module: exports the app's bridge modules to web pages.
 */
public final class HybridInitializer {
    private static Context appContext;

    private HybridInitializer() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        HybridEngine.export(DeviceprintFusionModule.class);
    }
}
