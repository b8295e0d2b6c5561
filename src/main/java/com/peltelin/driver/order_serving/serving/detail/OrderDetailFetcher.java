/*
 * Sends one order detail request and leaves the answer to the caller's callback; nothing is
 * cached.
 */
package com.peltelin.driver.order_serving.serving.detail;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.util.AppConstants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the server for an order's detail (order/detail?token&oid).
 */
public class OrderDetailFetcher {
    public void fetch(String oid, ResponseCallback<OrderDetailResponse> callback) {
        // A LinkedHashMap keeps token before oid, in the order they are put.
        Map<String, String> params = new LinkedHashMap<>();
        // The token is read at each call, so a fetch uses the session current at that moment.
        params.put("token", DriverLoginState.getInstance().getToken());
        params.put("oid", oid);
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath("order/detail").setParams(params).build(), callback);
    }
}
