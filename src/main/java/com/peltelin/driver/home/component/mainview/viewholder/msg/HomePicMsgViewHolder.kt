/*
 * Shows a message card with a label, a title, highlighted text and a network picture, inflated
 * from its own layout through build. refresh keeps the last bound message, so binding an equal
 * message again changes nothing. The whole card is the click target, and a click opens the stored
 * message.
 */
package com.peltelin.driver.home.component.mainview.viewholder.msg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.msg.db.HomeMsg

class HomePicMsgViewHolder(itemView: View) : AbsHomeMsgViewHolder(itemView), View.OnClickListener {

    companion object {
        private val LAYOUT_ID = R.layout.layout_home_pic_msg_cardview

        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomePicMsgViewHolder {
            val itemView = layoutInflater.inflate(LAYOUT_ID, root, false)
            return HomePicMsgViewHolder(itemView)
        }
    }

    private val _labelView = itemView.findViewById<KfTextView>(R.id.msg_card_label_view)
    private val _titleView = itemView.findViewById<KfTextView>(R.id.tv_titlebar_title)
    private val _contentView = itemView.findViewById<KfTextView>(R.id.multiLineTextView)
    private val _picView = itemView.findViewById<NetImageView>(R.id.iv_card_with_pic)
    private var _msg: HomeMsg? = null


    init {
        itemView.setOnClickListener(this)
    }

    override fun refresh(msg: HomeMsg) {
        // The check uses ==, so an equal message skips the view updates, while bind in the base
        // class still tracks exposure each time.
        if (_msg == msg) return
        _msg = msg

        refreshTagView(msg.mTag, _labelView)
        // A null title or text falls back to an empty string before it is displayed.
        _titleView.text = msg.mTitle ?: ""
        _contentView.text = StringUtils.highlight(msg.mText ?: "", AppInfoService.getInstance().highlightColor)

        _picView.load(msg.mLeftPicUrl)
    }

    override fun onClick(v: View) {
        when(v.id) {
            itemView.id -> {
                performCardClick(_msg!!)
            }
        }
    }

}
