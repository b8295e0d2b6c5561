/*
 * Opens URLs in the in-app WebActivity. Each method chooses the title text and whether the title
 * bar shows.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import com.didi.sdk.foundation.hybrid.view.WebActivity;

/**
 * Opens web pages inside the app.
 */
public final class WebNavigator {
    private static final WebNavigator INSTANCE = new WebNavigator();

    public static WebNavigator getInstance() {
        return INSTANCE;
    }

    public void openUrl(Activity activity, String url) {
        // A null title leaves the title to WebActivity. The last argument is true here and in
        // openUrlWithTitle, and false only in openUrlWithoutTitleBar.
        WebActivity.open(activity, url, null, true);
    }

    public void openUrlWithTitle(Activity activity, String url, String title) {
        WebActivity.open(activity, url, title, true);
    }

    public void openUrlWithoutTitleBar(Activity activity, String url) {
        WebActivity.open(activity, url, null, false);
    }
}
