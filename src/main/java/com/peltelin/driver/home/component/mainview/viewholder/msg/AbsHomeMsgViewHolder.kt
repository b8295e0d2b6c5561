/*
 * Binds message items on the home list: bind checks the item type, casts its data to HomeMsg,
 * passes it to the subclass's refresh and then records an exposure event. Subclasses use
 * refreshTagView to fill a label and call performCardClick or performButtonClick. Both of those
 * navigate through HomeMsgNavigator, passing a different source constant, and record a click
 * event.
 */
package com.peltelin.driver.home.component.mainview.viewholder.msg

import android.view.View
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.msg.HomeMsgNavigator
import com.peltelin.driver.msg.db.HomeMsg
import com.peltelin.driver.util.StatisticsUtil

abstract class AbsHomeMsgViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView) {

    /**
     * bind is final, so every subclass gets the type check and the exposure tracking; subclasses
     * only change what refresh draws.
     */
    final override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // Only the three message types may reach the cast below. In debug builds any other type
        // throws, so the mismatch shows up at once. Release builds return without refreshing or
        // tracking the item.
        if (itemData.type != HomeListAdapter.TYPE_NORMAL_MSG
            && itemData.type != HomeListAdapter.TYPE_PIC_MSG
            && itemData.type != HomeListAdapter.TYPE_SERVE_NOTICE_MSG) {
            if (AppInfoService.getInstance().isDebug) {
                throw IllegalStateException("The type(${itemData.type}) mismatch, expect type is 3 or 6 or 5")
            } else {
                return
            }
        }

        val data = itemData.data as HomeMsg

        refresh(data)

        // 统计曝光
        StatisticsUtil.trackShow("home", data.mStatisticsContent)
    }

    abstract fun refresh(msg: HomeMsg)

    // Shows the message's tag, also when the same tag is bound again
    protected open fun refreshTagView(tagInfo: HomeMsg.TagBean?, tagView: KfTextView): HomeMsg.TagBean? {
        // Returns the tag now stored on the view.
        tagView.tag = tagInfo
        // Null or empty text hides the label with GONE so it takes no space, but the tag object is
        // still stored on the view first.
        if (!StringUtils.isEmpty(tagInfo?.mText)) {
            tagView.visibility = View.VISIBLE
            tagView.text = tagInfo?.mText
        } else {
            tagView.visibility = View.GONE
        }
        return tagInfo
    }

    protected open fun performCardClick(msg: HomeMsg) {
        HomeMsgNavigator.navigate(itemView.context, msg, HomeMsgNavigator.FROM_CARD)

        // 统计卡片点击
        StatisticsUtil.trackClick("home", msg.mStatisticsContent)
    }

    protected open fun performButtonClick(msg: HomeMsg) {
        HomeMsgNavigator.navigate(itemView.context, msg, HomeMsgNavigator.FROM_BUTTON)

        // 统计按钮点击
        StatisticsUtil.trackClick("home", msg.mStatisticsContent)
    }

}
