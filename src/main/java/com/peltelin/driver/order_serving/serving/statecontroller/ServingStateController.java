/*
 * Holds one order, fixed at construction. The order is null when the cache had no current order,
 * and getOrder hands it back as given.
 */
package com.peltelin.driver.order_serving.serving.statecontroller;

import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

/**
 * The state of the order being served.
 */
public class ServingStateController {
    private final NOrderInfo order;

    public ServingStateController(NOrderInfo order) {
        this.order = order;
    }

    public NOrderInfo getOrder() {
        return order;
    }
}
