/*
 * Shows one popup banner as a web page inside a fixed-size container, with a loading image until
 * the page finishes. newInstance packs the banner data and web view settings into the arguments,
 * and onCreate reads the data back; every later lifecycle step relies on it being set.
 * onViewCreated sizes the container, starts a delayed load and wires the placeholder and close
 * buttons. Page callbacks then swap the loading image for the page, or close the popup on error.
 */
package com.peltelin.driver.home.banner.internal.fragment

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.splash.api.SplashApi

open class PopupWebViewFragment : PopupBannerItemFragment() {
    private lateinit var mData: PopupBannerItem.Data

    private lateinit var layoutWebView: FrameLayout
    private lateinit var ivLoading: ImageView

    companion object {
        fun newInstance(data: PopupBannerItem.Data): PopupWebViewFragment {
            val bundle = Bundle()
            bundle.putSerializable(PopupWebViewArgs.KEY_DATA, data)
            // Title bar and back navigation are turned off, and the URL is also stored under its
            // own key.
            bundle.putBoolean("webview_has_title_bar", false)
            bundle.putBoolean("webview_has_go_back", false)
            bundle.putString("webview_url", data.url)
            return PopupWebViewFragment().also {
                it.arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing or is not banner data, mData stays unset and any later read
        // of it throws.
        arguments?.getSerializable(PopupWebViewArgs.KEY_DATA)?.let {
            if (it is PopupBannerItem.Data) {
                mData = it
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_popup_h5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutWebView = view.findViewById(R.id.layout_web_view)
        ivLoading = view.findViewById(R.id.iv_loading)

        // Width is 80% of the screen and height follows the aspect ratio, e.g. a 1080 px screen
        // gives 864 wide, and a ratio of 1.25 gives 1080 tall.
        val webContainerWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.8f).toInt()

        val webContainer = requireView().findViewById<FrameLayout>(R.id.web_container)
        webContainer.layoutParams.width = webContainerWidth
        webContainer.layoutParams.height = (webContainerWidth * mData.aspectRatio).toInt()
        webContainer.requestLayout()

        getWebView()?.let {
            it.setNeedShowProgressBar(false)
            it.setBackgroundColor(Color.TRANSPARENT)
            it.background?.alpha = 0
            // Loading starts half a second after the view is set up rather than at once.
            it.postDelayed(PopupWebViewLoadRunnable(it, this), 500)
        }

        //点击占位图
        requireView().findViewById<View>(R.id.view_placeholder)
            .setOnClickListener(PopupWebViewPlaceholderClickListener(this))

        requireView().findViewById<AppCompatImageView>(R.id.iv_close)
            .setOnClickListener(PopupWebViewCloseClickListener(this))
    }

    override fun onPageFinished(url: String?) {
        super.onPageFinished(url)
        // The page is shown and the loading image hidden only once loading finishes.
        layoutWebView.visibility = View.VISIBLE
        ivLoading.visibility = View.GONE
    }

    override fun onReceiveError(url: String?, errorCode: Int, description: String?) {
        super.onReceiveError(url, errorCode, description)
        closeOnError()
    }

    override fun getData(): PopupBannerItem.Data {
        return mData
    }

    override fun onResume() {
        super.onResume()
        SplashApi.onPopupResumed(mData.trackingCode)
    }
}
