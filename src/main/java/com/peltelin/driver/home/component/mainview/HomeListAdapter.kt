/*
 * Flattens the header info and the message list into one list of typed items that backs the
 * RecyclerView. setData rebuilds the list and redraws everything. updateHeader swaps only the
 * first item and sends a map payload, so the header holder can rebind in place through
 * bindPartial. Each item's type picks its holder in onCreateViewHolder, and the item itself is
 * handed to that holder's bind.
 */
package com.peltelin.driver.home.component.mainview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peltelin.driver.home.component.mainview.viewholder.emptytips.HomeEmptyViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.header.HomeHeaderViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.msg.HomeNormalMsgViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.msg.HomePicMsgViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.msg.HomeServeNoticeMsgViewHolder
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.msg.db.HomeMsg

/**
 * The home feed: the header, then the messages (service notices, picture cards, plain cards); once
 * the header has loaded, with no message and no card the empty tips.
 */
class HomeListAdapter : RecyclerView.Adapter<HomeListAdapter.AbsViewHolder>() {

    companion object {
        /**
         * The type numbers only need to differ from each other. Any unknown type falls back to the
         * empty-tips holder.
         */
        const val TYPE_HEADER = 0
        const val TYPE_NORMAL_MSG = 3
        const val TYPE_PIC_MSG = 5
        const val TYPE_SERVE_NOTICE_MSG = 6
        const val TYPE_EMPTY = 7
        /**
         * Key of the header entry in the payload map that bindPartial reads.
         */
        const val PAYLOAD_HEADER = "header"
    }

    /**
     * data holds the header info, a message, or null for the empty tips.
     */
    class ItemData(val type: Int, val data: Any?)

    abstract class AbsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(itemData: ItemData, position: Int)

        /**
         * Does nothing by default, so holders that ignore payloads keep their current content.
         */
        open fun bindPartial(payloads: MutableMap<String, Any?>) {
        }
    }

    private val items = ArrayList<ItemData>()

    fun setData(header: HomePageInfo.HeaderInfo?, messages: List<HomeMsg>) {
        items.clear()
        header?.let { items.add(ItemData(TYPE_HEADER, it)) }
        messages.forEach { items.add(ItemData(typeOf(it), it)) }
        // Requires a header, so a null header with no messages leaves the list empty. header.cards
        // holds the reward cards, so reward cards alone also suppress the tips.
        if (header != null && messages.isEmpty() && header.cards.isEmpty()) {
            items.add(ItemData(TYPE_EMPTY, null))
        }
        notifyDataSetChanged()
    }

    /** Binds the header shown again with the new info; false when no header is shown. */
    fun updateHeader(header: HomePageInfo.HeaderInfo): Boolean {
        // Only index 0 can hold the header, because setData adds it first.
        if (items.isEmpty() || items[0].type != TYPE_HEADER) {
            return false
        }
        items[0] = ItemData(TYPE_HEADER, header)
        notifyItemChanged(0, mutableMapOf<String, Any?>(PAYLOAD_HEADER to header))
        return true
    }

    private fun typeOf(msg: HomeMsg): Int = when {
        // Checked first, so a service notice that also has a picture still gets the notice layout.
        msg.mMsgType == HomeMsg.TYPE_SERVE_NOTICE -> TYPE_SERVE_NOTICE_MSG
        !msg.mLeftPicUrl.isNullOrEmpty() -> TYPE_PIC_MSG
        else -> TYPE_NORMAL_MSG
    }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HomeHeaderViewHolder.build(inflater, parent)
            TYPE_PIC_MSG -> HomePicMsgViewHolder.build(inflater, parent)
            TYPE_SERVE_NOTICE_MSG -> HomeServeNoticeMsgViewHolder.build(inflater, parent)
            TYPE_NORMAL_MSG -> HomeNormalMsgViewHolder.build(inflater, parent)
            else -> HomeEmptyViewHolder.build(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: AbsViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: AbsViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind. Otherwise each payload is cast to the map
        // that updateHeader sends.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach { holder.bindPartial(it as MutableMap<String, Any?>) }
        }
    }
}
