/*
 * Builds a set-status request from the login token and the status number, and sends it through the
 * shared network manager.
 */
package com.peltelin.driver.homepage.request;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.homepage.model.NSetOnlineStatusResponse;
import com.peltelin.driver.util.AppConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to set the driver online (1) or offline (0); every answer the server gives,
 * refusals and intercepts too, reaches the listener's onSuccess.
 */
public class OnlineRequester {
    /**
     * status is sent as given; only 1 and 0 have a stated meaning.
     */
    public void request(int status, ResponseListener<NSetOnlineStatusResponse> listener) {
        Map<String, Object> params = new HashMap<>();
        // The token is read on each call, so a new login takes effect on the next request.
        params.put("token", DriverLoginState.getInstance().getToken());
        params.put("status", status);
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath("setOnlineStatus").setParams(params).setAnyErrnoToSuccess(true).build(), listener);
    }
}
