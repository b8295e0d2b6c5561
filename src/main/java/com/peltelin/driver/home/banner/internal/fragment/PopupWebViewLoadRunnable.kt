/*
 * Reads the URL from the fragment's data only when run, so it loads whatever the data holds at
 * that moment.
 */
package com.peltelin.driver.home.banner.internal.fragment

/**
 * Loads the page's URL into its web view.
 */
internal class PopupWebViewLoadRunnable(
    private val webView: PopupBannerWebView,
    private val fragment: PopupWebViewFragment,
) : Runnable {
    override fun run() {
        webView.loadUrl(fragment.getData().url)
    }
}
