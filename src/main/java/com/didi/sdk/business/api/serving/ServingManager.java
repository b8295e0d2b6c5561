package com.didi.sdk.business.api.serving;

/**
 * Whether the driver is serving an order.
 */
public final class ServingManager {
    private static final ServingManager INSTANCE = new ServingManager();
    private volatile boolean serving;

    public static ServingManager getInstance() {
        return INSTANCE;
    }

    public boolean isServing() {
        return serving;
    }
}
