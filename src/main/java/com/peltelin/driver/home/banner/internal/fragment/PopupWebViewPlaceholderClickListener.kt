/*
 * Reads the link from the fragment's data at click time and hands it, with the fragment's
 * activity, to the web page service.
 */
package com.peltelin.driver.home.banner.internal.fragment

import android.view.View
import com.didi.sdk.business.api.WebPageService
import com.didi.sdk.tools.utils.StringUtils

/**
 * A tap on the popup's page opens the banner's link and closes the popup; a banner without a link
 * takes no tap.
 */
internal class PopupWebViewPlaceholderClickListener(private val fragment: PopupWebViewFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val link = fragment.getData().linkUrl
        // A null or empty link returns before closeAll, so the popup stays open.
        if (StringUtils.isEmpty(link)) {
            return
        }
        WebPageService.getInstance().openUrl(fragment.requireActivity(), link)
        fragment.closeAll()
    }
}
