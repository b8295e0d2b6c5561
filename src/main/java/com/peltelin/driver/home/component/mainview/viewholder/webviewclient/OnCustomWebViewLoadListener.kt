/*
 * Callback for reporting a custom web view load failure.
 */
package com.peltelin.driver.home.component.mainview.viewholder.webviewclient

/**
 * 自定义webview加载监听
 */
interface OnCustomWebViewLoadListener {
    fun onLoadError()
}
