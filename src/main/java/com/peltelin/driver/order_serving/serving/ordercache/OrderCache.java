/*
 * Holds served orders in memory by order id, with a separate pointer to the current one.
 * setCurrentOrder also files the order under its id, and removeOrder and clear keep the pointer
 * from outliving its entry. setStatus and put change the cached NOrderInfo in place, so anyone
 * holding the same object, the current order included, sees the change.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import com.didi.sdk.business.api.LogService;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The orders the driver has served, by id, and the current one among them. Reached both as
 * getInstance() and getCache(): one cache.
 */
public final class OrderCache {
    private static final OrderCache INSTANCE = new OrderCache();

    /**
     * ConcurrentHashMap takes no null keys or values, which is why getOrder and setCurrentOrder
     * check for null first.
     */
    private final Map<String, NOrderInfo> orders = new ConcurrentHashMap<>();
    /**
     * Volatile so getCurrentOrder can read it without the lock that writers take.
     */
    private volatile NOrderInfo currentOrder;

    private OrderCache() {
    }

    public static OrderCache getInstance() {
        return INSTANCE;
    }

    public static OrderCache getCache() {
        return INSTANCE;
    }

    public NOrderInfo getCurrentOrder() {
        return currentOrder;
    }

    /** The order becomes current and is kept by its id; null leaves no current order. */
    public synchronized void setCurrentOrder(NOrderInfo order) {
        currentOrder = order;
        if (order != null && order.mOrderId != null) {
            // An order with a null id becomes current but is not filed, so getOrder cannot find
            // it.
            orders.put(order.mOrderId, order);
        }
    }

    public NOrderInfo getOrder(String oid) {
        return oid == null ? null : orders.get(oid);
    }

    /** Drops the order; when it is the current one there is no current order any more. */
    public synchronized void removeOrder(String oid) {
        if (oid == null) {
            return;
        }
        orders.remove(oid);
        if (currentOrder != null && oid.equals(currentOrder.mOrderId)) {
            currentOrder = null;
        }
    }

    public synchronized void clear() {
        orders.clear();
        currentOrder = null;
    }

    public void setStatus(String oid, int status) {
        NOrderInfo order = getOrder(oid);
        if (order == null) {
            // An unknown id is only logged; no order is created.
            LogService.getInstance().info("OrderCache setStatus: order " + oid + " is not cached");
            return;
        }
        order.mStatus = status;
    }

    /** Keeps an order's fee details (the plutus data of its fee pushes) with the cached order. */
    public void put(String oid, String plutusData) {
        NOrderInfo order = getOrder(oid);
        if (order == null) {
            LogService.getInstance().info("OrderCache put: order " + oid + " is not cached");
            return;
        }
        order.mLocalOrderData.mPlusData = plutusData;
    }
}
