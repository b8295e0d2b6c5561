/*
 * BannerManager hands ready banners here, and they are shown only if home can still host a dialog.
 */
package com.peltelin.driver.gsui.main;

import com.peltelin.driver.home.banner.BannerManager;
import com.peltelin.driver.home.banner.internal.PopupDialogFragment;
import com.peltelin.driver.home.banner.model.PopupBannerItem;

import java.util.ArrayList;

/**
 * Home's side of the popup banners: shows them over home while it is up.
 */
final class MainBannerListener implements BannerManager.BannerListener {
    private final MainActivity activity;

    MainBannerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerReady(ArrayList<PopupBannerItem.Data> banners) {
        // A finishing or destroyed activity can no longer commit fragments, so the banners are
        // dropped, not queued.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        PopupDialogFragment.show(activity.getSupportFragmentManager(), banners);
    }
}
