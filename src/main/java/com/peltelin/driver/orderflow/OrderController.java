/*
 * Static helpers that fetch the driver's running order from the order/running path and store it as
 * the order cache's current order. refresh does nothing when the driver is logged out. A success
 * with no data or no order clears the current order; a failure only logs and leaves the cache as
 * it was. reset and clearState both just clear the current order.
 */
package com.peltelin.driver.orderflow;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.orderflow.common.net.model.NRunningOrderResponse;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.util.AppConstants;

import java.util.Collections;

/**
 * Keeps the running order in step with the server.
 */
public final class OrderController {
    private OrderController() {
    }

    /**
     * The order flow's start on the home screen: the cached orders give way to the server's running
     * order (and from here on OrderServingManager clears them when the driver stops working).
     */
    public static void init() {
        // Clearing before refresh means no earlier order is current while the reply is still
        // pending.
        OrderServingManager.clearOrderCache();
        refresh();
    }

    /** Asks the server for the driver's running order. */
    public static void refresh() {
        if (!DriverLoginState.getInstance().isLoggedIn()) {
            return;
        }
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath("order/running")
                .setParams(Collections.singletonMap("token", DriverLoginState.getInstance().getToken()))
                .build(), new RunningOrderListener());
    }

    public static void reset() {
        OrderCache.getInstance().setCurrentOrder(null);
    }

    public static void clearState() {
        reset();
    }

    private static final class RunningOrderListener implements ResponseListener<NRunningOrderResponse> {
        @Override
        public void onSuccess(String url, NRunningOrderResponse response) {
            // A null mData counts as no running order, so the cached current order becomes null.
            OrderCache.getInstance().setCurrentOrder(response.mData != null ? response.mData.order : null);
        }

        @Override
        public void onFailure(String url, BaseNetResponse response) {
            // A failure leaves the cached order untouched, so a network error does not end a
            // running order locally.
            AppLogger.getInstance().warn("running order: " + response.errmsg);
        }
    }
}
