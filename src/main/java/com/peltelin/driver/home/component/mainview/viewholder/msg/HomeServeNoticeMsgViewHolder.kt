/*
 * Builds a service-notice card from the LAYOUT_ID that its parent HomeNormalMsgViewHolder
 * provides, and inherits that class's binding. Card clicks run the base navigation and tracking
 * unchanged.
 */
package com.peltelin.driver.home.component.mainview.viewholder.msg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peltelin.driver.msg.db.HomeMsg

class HomeServeNoticeMsgViewHolder(itemView: View) : HomeNormalMsgViewHolder(itemView) {

    companion object {
        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeServeNoticeMsgViewHolder {
            val itemView = layoutInflater.inflate(LAYOUT_ID, root, false)
            return HomeServeNoticeMsgViewHolder(itemView)
        }
    }

    override fun performCardClick(msg: HomeMsg) {
        super.performCardClick(msg)
    }

}
