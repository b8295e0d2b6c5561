/*
 * Opens a URL in WebActivity from any Context, with no title and the title bar shown.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.didi.sdk.foundation.hybrid.view.WebActivity;

/**
 * Opens a web page inside the app from any context.
 */
public final class WebService {
    private static final WebService INSTANCE = new WebService();

    public static WebService getInstance() {
        return INSTANCE;
    }

    public void openWeb(Context context, String url) {
        // The same call as WebNavigator.openUrl, but it takes any Context instead of an Activity.
        WebActivity.open(context, url, null, true);
    }
}
