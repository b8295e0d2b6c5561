/*
 * Sends the get-status query with the login token, read at call time, as its only parameter.
 */
package com.peltelin.driver.homepage.request;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.homepage.model.NGetOnlineStatus;
import com.peltelin.driver.util.AppConstants;

import java.util.Collections;

/**
 * Asks the server whether the driver is online.
 */
public class OnlineStatusFetcher {
    public void fetch(ResponseListener<NGetOnlineStatus> listener) {
        // Unlike the set-status request, it does not set the any-errno flag.
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath("getOnlineStatus")
                .setParams(Collections.singletonMap("token", DriverLoginState.getInstance().getToken()))
                .build(), listener);
    }
}
