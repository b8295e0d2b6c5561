package com.peltelin.driver.gsui.main;

import com.peltelin.driver.home.banner.BannerManager;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * Home's side of the popup banners.
 */
final class MainBannerListener implements BannerManager.BannerListener {
    private final MainActivity activity;

    MainBannerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerReady() {
        AppLogger.getInstance().debug("popup banner ready");
    }
}
