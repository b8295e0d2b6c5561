/*
 * Forwards two web view callbacks to the owning item fragment: the URL for a finished page, and
 * for a load error also the code and description.
 */
package com.peltelin.driver.home.banner.internal.fragment

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Tells the page's fragment when its page has loaded or failed to.
 */
internal class PopupWebViewClient(private val fragment: PopupBannerItemFragment) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        // The URL may be null and is passed on as is.
        fragment.onPageFinished(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        fragment.onReceiveError(failingUrl, errorCode, description)
    }
}
