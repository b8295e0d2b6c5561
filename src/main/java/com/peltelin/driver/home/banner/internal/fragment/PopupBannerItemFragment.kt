/*
 * Base for a popup page whose subclasses supply getData. It adds a web view with a
 * PopupWebViewClient to the page's view and keeps it only while that view lives. Close requests go
 * to childListener.
 */
package com.peltelin.driver.home.banner.internal.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.internal.ChildBannerEventListener
import com.peltelin.driver.home.banner.model.PopupBannerItem

/**
 * A page of the popup: puts a web view into its layout's layout_web_view and hears how the page
 * loads; closing goes to the popup through the child listener.
 */
abstract class PopupBannerItemFragment : Fragment() {
    /**
     * Set by the pager adapter when it makes the page; while it is null, closeOnError and closeAll
     * do nothing.
     */
    internal var childListener: ChildBannerEventListener? = null
    private var webView: PopupBannerWebView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout has no layout_web_view, no web view is made and getWebView returns null.
        view.findViewById<ViewGroup>(R.id.layout_web_view)?.let { holder ->
            webView = PopupBannerWebView(requireContext()).also {
                it.webViewClient = PopupWebViewClient(this)
                holder.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onDestroyView() {
        // Destroyed and dropped before super, so the web view does not outlive the fragment's
        // view.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    fun getWebView(): PopupBannerWebView? = webView

    abstract fun getData(): PopupBannerItem.Data

    open fun onPageFinished(url: String?) {
    }

    open fun onReceiveError(url: String?, errorCode: Int, description: String?) {
    }

    /** This page leaves the popup. */
    fun closeOnError() {
        childListener?.onClose(getData())
    }

    fun closeAll() {
        childListener?.closeAll()
    }
}
