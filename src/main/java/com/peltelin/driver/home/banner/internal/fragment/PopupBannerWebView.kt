/*
 * Draws a thin load-progress bar over a popup page. The inner chrome client stores each progress
 * report and invalidates the view, and onDraw paints a bar whose length follows the stored percent
 * until it reaches 100.
 */
package com.peltelin.driver.home.banner.internal.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.peltelin.driver.R

/**
 * The web view of a popup page; unless told not to, it draws a progress line along its top while
 * the page loads.
 */
@SuppressLint("SetJavaScriptEnabled")
class PopupBannerWebView(context: Context) : WebView(context) {
    private var needShowProgressBar = true
    /**
     * Starts at 100, so no bar is drawn before the first progress report arrives.
     */
    private var progress = 100
    private val paint = Paint().apply { color = context.getColor(R.color.feed_highlight) }
    private val lineHeight = resources.getDimension(R.dimen.feed_progress_line)

    init {
        settings.javaScriptEnabled = true
        webChromeClient = ProgressChromeClient()
    }

    fun setNeedShowProgressBar(need: Boolean) {
        needShowProgressBar = need
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (needShowProgressBar && progress < 100) {
            val left = scrollX.toFloat()
            val top = scrollY.toFloat()
            // The bar is offset by the scroll so it stays at the visible top. At width 1080 and
            // progress 40, it spans 1080 * 40 / 100 = 432 pixels.
            canvas.drawRect(left, top, left + width * progress / 100f, top + lineHeight, paint)
        }
    }

    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            progress = newProgress
            invalidate()
        }
    }
}
