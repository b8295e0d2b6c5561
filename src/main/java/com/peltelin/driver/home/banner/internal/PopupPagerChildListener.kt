/*
 * Forwards child banner events to the adapter's close listener as a Boolean: false for one close,
 * true for close-all; the item data is not passed on.
 */
package com.peltelin.driver.home.banner.internal

import com.peltelin.driver.home.banner.model.PopupBannerItem

internal class PopupPagerChildListener(private val adapter: PopupBannerPagerAdapter) : ChildBannerEventListener {
    override fun onClose(data: PopupBannerItem.Data) {
        adapter.closeListener.invoke(false)
    }

    override fun closeAll() {
        adapter.closeListener.invoke(true)
    }
}
