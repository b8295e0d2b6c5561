/*
 * Singleton with no state of its own. Every getCurrentOrder call reads the order cache anew, so it
 * sees whatever OrderController or OrderDetailLoader stored last, which may be null.
 */
package com.peltelin.driver.orderflow.ordercontrol.order.manager;

import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

/**
 * The order the driver is running: the order cache's current order, under the name the order
 * flow uses.
 */
public final class OrderManager {
    private static final OrderManager INSTANCE = new OrderManager();

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    public NOrderInfo getCurrentOrder() {
        return OrderCache.getInstance().getCurrentOrder();
    }
}
