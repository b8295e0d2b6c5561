/*
 * Builds requests to the splash and popup paths on the driver API base, each carrying the login
 * token as a parameter, and sends them through the shared network manager. fetchSplash and
 * fetchPopups pass the parsed reply to the caller's listener. onPopupResumed reports a shown
 * popup's tracking code with no listener, so its reply and any failure go unobserved.
 */
package com.peltelin.driver.splash.api;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.home.banner.model.PopupBannerItem;
import com.peltelin.driver.nmodel.NSplashResponse;
import com.peltelin.driver.util.AppConstants;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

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

    /** The popup banners not yet shown to the driver. */
    public static void fetchPopups(ResponseListener<PopupBannerItem> listener) {
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath("popup")
                .setParams(Collections.singletonMap("token", DriverLoginState.getInstance().getToken()))
                .build(), listener);
    }

    /** A popup shows: the server hears its tracking code and hands it out no more. */
    public static void onPopupResumed(String trackingCode) {
        Map<String, Object> params = new HashMap<>();
        // This request carries two parameters, so it needs a mutable map; the fetches send only
        // the token and use a singleton map.
        params.put("token", DriverLoginState.getInstance().getToken());
        params.put("tracking_code", trackingCode);
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath("popupShown")
                .setParams(params)
                .build(), null);
    }
}
