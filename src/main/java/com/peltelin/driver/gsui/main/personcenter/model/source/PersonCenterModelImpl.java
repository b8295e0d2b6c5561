/*
 * Each setListener call sends one request with the login token read at that time. The inner
 * listener reads the listener field only when the answer comes, so every answer goes to whichever
 * listener was set last.
 */
package com.peltelin.driver.gsui.main.personcenter.model.source;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.gsui.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.util.AppConstants;

import java.util.Collections;

/**
 * Requests the logged-in driver's person-center info from the driver server.
 */
public class PersonCenterModelImpl implements PersonCenterModel {
    /**
     * Only one receiver is held; each call replaces it.
     */
    private Listener listener;

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
        // A second call sends a second request; both answers reach the latest listener.
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath("personCenter")
                .setParams(Collections.singletonMap("token", DriverLoginState.getInstance().getToken()))
                .build(), new InfoListener());
    }

    private final class InfoListener implements ResponseListener<DInfoNewInfo> {
        @Override
        public void onSuccess(String url, DInfoNewInfo response) {
            // listener is read at answer time, not when the request was sent.
            listener.onInfoLoaded(response);
        }

        @Override
        public void onFailure(String url, BaseNetResponse response) {
            // A failure is passed on as-is; this class neither retries nor logs it.
            listener.onInfoFailed(response);
        }
    }
}
