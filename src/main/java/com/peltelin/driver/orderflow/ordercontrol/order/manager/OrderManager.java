package com.peltelin.driver.orderflow.ordercontrol.order.manager;

import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

/**
 * The order the driver is running, as the server last reported it.
 */
public final class OrderManager {
    private static final OrderManager INSTANCE = new OrderManager();
    private volatile NOrderInfo currentOrder;

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    public NOrderInfo getCurrentOrder() {
        return currentOrder;
    }

    public void setCurrentOrder(NOrderInfo order) {
        currentOrder = order;
    }
}
