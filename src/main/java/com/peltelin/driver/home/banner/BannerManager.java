/*
 * Holds one popup-banner listener for the process and fetches popups for it. register replaces the
 * listener and starts a fetch, and release clears it. An answer reaches only the listener its
 * fetch was started for, and only while that same listener is still registered. Answers for a
 * replaced or released listener are dropped.
 */
package com.peltelin.driver.home.banner;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.home.banner.model.PopupBannerItem;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.splash.api.SplashApi;

import java.util.ArrayList;

/**
 * Popup banners for the home screen: registering a listener fetches them from the server, and the
 * listener still registered when they arrive gets them (none when there are none).
 */
public final class BannerManager {
    /**
     * Read and written only inside synchronized static methods, so the class lock guards it.
     */
    private static BannerListener listener;

    public interface BannerListener {
        void onBannerReady(ArrayList<PopupBannerItem.Data> banners);
    }

    private BannerManager() {
    }

    public static synchronized void register(BannerListener bannerListener) {
        listener = bannerListener;
        SplashApi.fetchPopups(new PopupListener(bannerListener));
    }

    public static synchronized void release() {
        listener = null;
    }

    private static synchronized boolean isRegistered(BannerListener bannerListener) {
        return listener == bannerListener;
    }

    private static final class PopupListener implements ResponseListener<PopupBannerItem> {
        private final BannerListener bannerListener;

        PopupListener(BannerListener bannerListener) {
            this.bannerListener = bannerListener;
        }

        @Override
        public void onSuccess(String url, PopupBannerItem response) {
            // Compared by identity; a null or empty banner list calls nothing.
            if (isRegistered(bannerListener) && response.data != null && !response.data.isEmpty()) {
                bannerListener.onBannerReady(response.data);
            }
        }

        @Override
        public void onFailure(String url, BaseNetResponse response) {
            // A failure is only logged; the listener is never told.
            AppLogger.getInstance().warn("popup banners: " + response.errmsg);
        }
    }
}
