/*
 * Singleton that business screens call when they start; it logs the started activity's simple
 * class name through LogService.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * What business screens tell the business services.
 */
public final class BusinessServiceApi {
    private static final BusinessServiceApi INSTANCE = new BusinessServiceApi();

    public static BusinessServiceApi getInstance() {
        return INSTANCE;
    }

    public void onActivityStarted(Activity activity) {
        // activity must not be null, since its class is read for the log line.
        LogService.getInstance().info("business screen started: " + activity.getClass().getSimpleName());
    }
}
