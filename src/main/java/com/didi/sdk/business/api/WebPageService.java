/*
 * Opens a URL through an ACTION_VIEW intent, which the system sends to whichever app handles it
 * rather than to the in-app web view.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web page.
 */
public final class WebPageService {
    private static final WebPageService INSTANCE = new WebPageService();

    public static WebPageService getInstance() {
        return INSTANCE;
    }

    public void openUrl(Activity activity, String url) {
        // Throws ActivityNotFoundException when no app handles the URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
