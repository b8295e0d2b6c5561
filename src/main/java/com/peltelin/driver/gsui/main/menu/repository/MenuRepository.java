/*
 * A single instance holds the driver's menu in a LiveData. refresh sends a request carrying the
 * login token read at that moment. A success replaces the value and notifies observers; a failure
 * is only logged, so the last good answer stays. getCache reads the same value synchronously.
 */
package com.peltelin.driver.gsui.main.menu.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.util.AppConstants;

import java.util.Collections;

/**
 * The home menu of the logged-in driver, from the server; the last answer is kept.
 */
public final class MenuRepository {
    private static final MenuRepository INSTANCE = new MenuRepository();
    /**
     * Null until the first successful answer; only successes change it.
     */
    private final MutableLiveData<NIndexMenuResponse> menu = new MutableLiveData<>();

    public static MenuRepository getInstance() {
        return INSTANCE;
    }

    public LiveData<NIndexMenuResponse> getMenuData() {
        return menu;
    }

    /**
     * Returns null before any success.
     */
    public NIndexMenuResponse getCache() {
        return menu.getValue();
    }

    /**
     * Each call sends its own request, and overlapping answers are applied in the order they
     * arrive.
     */
    public void refresh() {
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath("menu")
                .setParams(Collections.singletonMap("token", DriverLoginState.getInstance().getToken()))
                .build(), new MenuListener());
    }

    private final class MenuListener implements ResponseListener<NIndexMenuResponse> {
        @Override
        public void onSuccess(String url, NIndexMenuResponse response) {
            // LiveData.setValue must run on the main thread, and it notifies active observers at
            // once.
            menu.setValue(response);
        }

        @Override
        public void onFailure(String url, BaseNetResponse response) {
            // A failure does not clear or change the cached menu.
            AppLogger.getInstance().warn("menu: " + response.errmsg);
        }
    }
}
