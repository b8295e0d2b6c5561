/*
 * Sends one finish request for an order and handles the reply. start turns the extras into string
 * parameters, adds the login token and the order id, and sends them to the order/finish path of
 * the driver api base. On success the cache marks that order finished before the callback hears
 * the bill; on failure only the callback hears. The callback is skipped when it is null or the
 * activity is finishing.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.util.AppConstants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ends the trip of an order at the server (order/finish?token&oid, plus the extras): the cached
 * order becomes finished (5) and the callback gets the bill.
 */
public class TripEndFlow {
    private static final int STATUS_FINISHED = 5;

    private final FragmentActivity activity;
    private final NOrderInfo order;
    private final IOrderServingCallbacks.ITripEndCallback callback;
    private final Bundle extras;

    public TripEndFlow(FragmentActivity activity, NOrderInfo order, IOrderServingCallbacks.ITripEndCallback callback,
                       Bundle extras) {
        this.activity = activity;
        this.order = order;
        this.callback = callback;
        this.extras = extras;
    }

    public void start() {
        // LinkedHashMap keeps the extras in bundle key order, followed by token and oid. Because
        // those two are put last, an extra with either key is overwritten.
        Map<String, String> params = new LinkedHashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // String.valueOf turns each value into text. For example, an int extra tip of 5
                // becomes "5", and a null value becomes "null".
                params.put(key, String.valueOf(extras.get(key)));
            }
        }
        params.put("token", DriverLoginState.getInstance().getToken());
        // Needs a non-null order; mOrderId is read here and again on success.
        params.put("oid", order.mOrderId);
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath("order/finish").setParams(params).build(), new FinishListener());
    }

    private final class FinishListener implements ResponseListener<NOrderEndChargeResponse> {
        @Override
        public void onSuccess(String url, NOrderEndChargeResponse response) {
            // The status is written even when the screen is finishing, so the cache is updated
            // when nobody is listening.
            OrderCache.getInstance().setStatus(order.mOrderId, STATUS_FINISHED);
            if (callback != null && !activity.isFinishing()) {
                callback.onSuccess(response);
            }
        }

        @Override
        public void onFailure(String url, BaseNetResponse response) {
            if (callback != null && !activity.isFinishing()) {
                callback.onFailure(response);
            }
        }
    }
}
