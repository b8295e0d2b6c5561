/*
 * Fetches one order's detail by id through OrderServingManager and handles the reply in an inner
 * callback. A reply that carries an order becomes the cache's current order before the screen is
 * told. A reply with no data or no order goes down the failure path. The callback is skipped when
 * it is null or the activity is finishing, but the cache update on success happens either way.
 */
package com.peltelin.driver.order_serving.serving.util;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;

/**
 * Loads an order's detail from the server for a serving screen: the order becomes the current
 * one, and the callback hears the result while the screen is alive.
 */
public class OrderDetailLoader {
    private final FragmentActivity activity;
    private final IOrderServingCallbacks.LoadCallback callback;

    public OrderDetailLoader(FragmentActivity activity, IOrderServingCallbacks.LoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Each call starts its own request, and every successful reply sets the current order, so with
     * overlapping loads the last reply to arrive wins.
     */
    public void load(String oid) {
        OrderServingManager.fetchOrderDetail(oid, new DetailCallback());
    }

    private final class DetailCallback implements ResponseCallback<OrderDetailResponse> {
        @Override
        public void onSuccess(String url, OrderDetailResponse response) {
            // A successful response with no data or no order is passed on as a failure with the
            // response itself, so the listener gets onFailed and never a null order.
            if (response.data == null || response.data.order == null) {
                onFailure(url, response);
                return;
            }
            OrderCache.getInstance().setCurrentOrder(response.data.order);
            // The cache is already updated at this point, so a finishing screen still leaves the
            // loaded order current.
            if (callback != null && !activity.isFinishing()) {
                callback.onLoaded(response.data.order);
            }
        }

        @Override
        public void onFailure(String url, BaseNetResponse response) {
            if (callback != null && !activity.isFinishing()) {
                callback.onFailed(response);
            }
        }
    }
}
