/*
 * WebViewClient that passes every link, with the activity, to the privacy protocol's web handler.
 * The handler's boolean becomes the override result: true stops the WebView from loading the link,
 * false lets it load.
 */
package com.peltelin.driver.privacy;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

/**
 * Links of the privacy page go to the privacy protocol's link handler first; what it does not
 * take loads in the page.
 */
final class PrivacyWebViewClient extends WebViewClient {
    private final PrivacyWebActivity activity;

    PrivacyWebViewClient(PrivacyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return PrivacyProtocolManager.INSTANCE.getWebHandler().handleUrlLoading(activity, request.getUrl());
    }

    /**
     * Platforms before API 24 call this String overload. Both overloads go through the same
     * handler, so the behaviour does not depend on API level.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return PrivacyProtocolManager.INSTANCE.getWebHandler().handleUrlLoading(activity, url);
    }
}
