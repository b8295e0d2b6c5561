/*
 * Opens the URL given at construction through WebNavigator, using the about activity as the
 * context.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

import com.didi.sdk.business.api.WebNavigator;

/**
 * Opens the service-standard page.
 */
final class StandardServiceClickListener implements View.OnClickListener {
    private final AboutActivity activity;
    private final String url;

    StandardServiceClickListener(AboutActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The URL is fixed when the listener is built.
        WebNavigator.getInstance().openUrl(activity, url);
    }
}
