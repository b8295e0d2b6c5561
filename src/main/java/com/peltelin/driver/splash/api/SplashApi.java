package com.peltelin.driver.splash.api;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.nmodel.NSplashResponse;
import com.peltelin.driver.util.AppConstants;

import java.util.Collections;

/**
 * The server's splash and popup paths.
 */
public final class SplashApi {
    private SplashApi() {
    }

    public static void fetchSplash(ResponseListener<NSplashResponse> listener) {
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath("splash")
                .setParams(Collections.singletonMap("token", DriverLoginState.getInstance().getToken()))
                .build(), listener);
    }
}
