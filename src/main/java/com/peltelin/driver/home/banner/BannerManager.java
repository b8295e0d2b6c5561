package com.peltelin.driver.home.banner;

/**
 * Popup banners for the home screen, handed to the listener home registers.
 */
public final class BannerManager {
    private static BannerListener listener;

    public interface BannerListener {
        void onBannerReady();
    }

    private BannerManager() {
    }

    public static synchronized void register(BannerListener bannerListener) {
        listener = bannerListener;
    }

    public static synchronized void release() {
        listener = null;
    }
}
