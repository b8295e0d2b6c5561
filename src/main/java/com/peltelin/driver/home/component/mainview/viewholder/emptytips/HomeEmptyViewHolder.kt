/*
 * Provides a home list row that inflates a fixed empty-state layout and shows no item data.
 */
package com.peltelin.driver.home.component.mainview.viewholder.emptytips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter

/**
 * @desc : 空的ViewHolder
 */
class HomeEmptyViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView) {
    /**
     * Binds nothing, so any item routed here shows the inflated layout unchanged.
     */
    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {

    }

    companion object {
        fun build(layoutInflater: LayoutInflater, root: ViewGroup): HomeEmptyViewHolder {
            // Passing root with attachToRoot false gives the view root's layout params but leaves
            // attaching it to the caller.
            val view = layoutInflater.inflate(R.layout.layout_home_empty_view, root, false)
            return HomeEmptyViewHolder(view)
        }
    }
}
