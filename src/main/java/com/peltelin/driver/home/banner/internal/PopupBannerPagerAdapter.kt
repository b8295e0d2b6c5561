/*
 * Pager adapter over the popup banners' list, the very list it was given, which remove shrinks.
 * Each page gets a listener that forwards its close events back here.
 */
package com.peltelin.driver.home.banner.internal

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.peltelin.driver.home.banner.internal.fragment.PopupWebViewFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem

/**
 * The popup's pages: a web page fragment per banner, only the page shown resumed. A page's close
 * events reach closeListener (true: close all).
 */
internal class PopupBannerPagerAdapter(
    fragmentManager: FragmentManager,
    private val banners: MutableList<PopupBannerItem.Data>,
    val closeListener: (Boolean) -> Unit,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = banners.size

    override fun getItem(position: Int): Fragment {
        return PopupWebViewFragment.newInstance(banners[position]).also {
            // Set on every new fragment, including the ones made again after a removal.
            it.childListener = PopupPagerChildListener(this)
        }
    }

    /** Pages are made again after a removal. */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    fun remove(position: Int) {
        // An index out of range is ignored. After a removal every page is made again, so the pages
        // after the removed one shift down by one.
        if (position in banners.indices) {
            banners.removeAt(position)
            notifyDataSetChanged()
        }
    }
}
