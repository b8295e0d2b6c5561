/*
 * A single instance that guards against blank addresses and hands the rest to WebPageService.
 */
package com.peltelin.driver.gsui.main.personcenter.navigation;

import android.app.Activity;

import com.didi.sdk.business.api.WebPageService;
import com.peltelin.driver.sdk.util.StringUtils;

/**
 * Opens the person center's pages, which the server gives as web addresses.
 */
public final class PageNavigator {
    private static final PageNavigator INSTANCE = new PageNavigator();

    public static PageNavigator getInstance() {
        return INSTANCE;
    }

    /** Opens the page at the address; without one there is nothing to open. */
    public void openPage(Activity activity, String url) {
        // A row without an address, such as a tool with no url, does nothing when tapped.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        WebPageService.getInstance().openUrl(activity, url);
    }
}
