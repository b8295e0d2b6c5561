/*
 * Rebuilds all of its content on every bind: it removes all children and adds one plain text line
 * per part of the header info, so the number of lines follows the data. bindPartial rebinds only
 * when the payload map holds a header under the adapter's key.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.model.HomePageInfo

/**
 * The feed's header, one line each: the driver's figures, quick links, the city's hot map, the
 * reward head and the reward cards; until the header has loaded, a loading line.
 */
class HomeHeaderContainerView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = resources.getDimensionPixelSize(R.dimen.feed_card_padding)
        setPadding(padding, padding, padding, padding)
    }

    fun bind(info: HomePageInfo.HeaderInfo) {
        removeAllViews()
        // An unloaded header shows only the loading line and ignores any other data it holds.
        if (!info.loaded) {
            addLine(context.getString(R.string.feed_header_loading))
            return
        }
        // Null parts are skipped before joining, so title Orders, value 12 and a null unit give
        // "Orders 12".
        info.dataInfo?.forEach { addLine(listOfNotNull(it.title, it.value, it.unit).joinToString(" ")) }
        info.quickLinks?.forEach { addLine(it.content ?: "") }
        info.hotMapInfo?.let { addLine(context.getString(R.string.feed_hot_map, it.title ?: "")) }
        // head and cards join title and text with a middle dot. A card whose title and text are
        // both null gives an empty line.
        info.head?.let { addLine(listOfNotNull(it.title, it.text).joinToString(" · ")) }
        info.cards.forEach { addLine(listOfNotNull(it.title, it.text).joinToString(" · ")) }
        if (info.rewardsFailed) {
            addLine(context.getString(R.string.feed_rewards_failed))
        }
    }

    /** The header payload, if there is one, binds the whole header again. */
    fun bindPartial(payloads: MutableMap<String, Any?>) {
        (payloads[HomeListAdapter.PAYLOAD_HEADER] as? HomePageInfo.HeaderInfo)?.let { bind(it) }
    }

    private fun addLine(text: String) {
        addView(TextView(context).apply { this.text = text })
    }
}
