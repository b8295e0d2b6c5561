/*
 * A static-only helper that empties Glide's in-memory image cache for the driver application.
 */
package com.peltelin.driver.cleanup;

import com.bumptech.glide.Glide;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * Frees what the app holds in memory before it exits.
 */
public final class ResourceCleaner {
    private ResourceCleaner() {
    }

    /**
     * Glide requires clearMemory to run on the main thread.
     */
    public static void release() {
        Glide.get(DriverApplication.getInstance()).clearMemory();
    }
}
