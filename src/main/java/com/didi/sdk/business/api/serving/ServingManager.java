/*
 * Counts the driver as serving whenever OrderCache holds a current order.
 */
package com.didi.sdk.business.api.serving;

import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * Whether the driver is serving an order: the order cache has a current order.
 */
public final class ServingManager {
    private static final ServingManager INSTANCE = new ServingManager();

    public static ServingManager getInstance() {
        return INSTANCE;
    }

    public boolean isServing() {
        // Read fresh on each call, so the answer follows the cache and no state is kept here.
        return OrderCache.getInstance().getCurrentOrder() != null;
    }
}
