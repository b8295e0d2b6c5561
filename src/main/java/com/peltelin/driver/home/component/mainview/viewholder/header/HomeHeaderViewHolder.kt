/*
 * Wraps a code-built header container as a home list row, forwarding full header info on bind and
 * payload maps on partial bind.
 */
package com.peltelin.driver.home.component.mainview.viewholder.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.component.mainview.widgets.header.HomeHeaderContainerView
import com.peltelin.driver.home.model.HomePageInfo

class HomeHeaderViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView) {
    /**
     * The cast holds because build creates this container; any other view passed in throws
     * ClassCastException.
     */
    private val containerView: HomeHeaderContainerView = itemView as HomeHeaderContainerView

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // The smart cast lets data reach the container.
        if (itemData.type == HomeListAdapter.TYPE_HEADER && itemData.data is HomePageInfo.HeaderInfo) {
            containerView.bind(itemData.data)
        } else {
            // Mismatched rows throw in debug builds; otherwise binding is skipped, keeping earlier
            // content.
            if (AppInfoService.getInstance().isDebug) {
                throw IllegalStateException("The type(${itemData.type}) mismatch, expect type is 0")
            }
        }
    }

    override fun bindPartial(payloads: MutableMap<String, Any?>) {
        containerView.bindPartial(payloads)
    }

    companion object {
        fun build(layoutInflater: LayoutInflater, root: ViewGroup): HomeHeaderViewHolder {
            // Nothing is inflated; root only supplies the context.
            val view = HomeHeaderContainerView(root.context)
            return HomeHeaderViewHolder(view)
        }
    }
}
