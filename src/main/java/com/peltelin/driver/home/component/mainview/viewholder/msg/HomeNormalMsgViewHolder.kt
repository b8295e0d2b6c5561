/*
 * Builds the card from its layout, fills it from a message in refresh, and keeps that message for
 * clicks. A single listener serves both the whole card and the action button. The clicked view
 * decides whether performButtonClick or performCardClick runs.
 */
package com.peltelin.driver.home.component.mainview.viewholder.msg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.msg.db.HomeMsg

/**
 * A plain message card: tag, title, text and, if the message has one, its action button.
 */
open class HomeNormalMsgViewHolder(itemView: View) : AbsHomeMsgViewHolder(itemView), View.OnClickListener {

    companion object {
        val LAYOUT_ID = R.layout.layout_home_normal_msg_cardview

        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeNormalMsgViewHolder {
            val itemView = layoutInflater.inflate(LAYOUT_ID, root, false)
            return HomeNormalMsgViewHolder(itemView)
        }
    }

    private val labelView = itemView.findViewById<KfTextView>(R.id.msg_card_label_view)
    private val titleView = itemView.findViewById<KfTextView>(R.id.tv_titlebar_title)
    private val contentView = itemView.findViewById<KfTextView>(R.id.multiLineTextView)
    private val buttonView = itemView.findViewById<KfTextView>(R.id.feed_msg_action_button)
    /**
     * Null until the first refresh, so clicks before then do nothing.
     */
    private var msg: HomeMsg? = null

    init {
        itemView.setOnClickListener(this)
        buttonView.setOnClickListener(this)
    }

    override fun refresh(msg: HomeMsg) {
        this.msg = msg
        refreshTagView(msg.mTag, labelView)
        // A null title or text becomes empty, so each refresh overwrites whatever an earlier
        // message left in the view.
        titleView.text = msg.mTitle ?: ""
        contentView.text = StringUtils.highlight(msg.mText ?: "", AppInfoService.getInstance().highlightColor)
        val button = msg.mActionButton
        // A null button, or a null or empty button text, hides the button. Its text is still set,
        // possibly to null.
        buttonView.visibility = if (StringUtils.isEmpty(button?.mText)) View.GONE else View.VISIBLE
        buttonView.text = button?.mText
    }

    override fun onClick(v: View) {
        val msg = msg ?: return
        if (v === buttonView) {
            performButtonClick(msg)
        } else {
            performCardClick(msg)
        }
    }
}
