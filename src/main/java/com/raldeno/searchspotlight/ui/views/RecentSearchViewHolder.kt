package com.raldeno.searchspotlight.ui.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.searchspotlight.ui.models.SearchRecent
import com.raldeno.ui.Event

/**
 * ViewHolder to propagate view which contains the RecentSearch and a small
 * cross icon to trigger an action.
 * Clicking the item sends an Event through the callback, and
 * clicking the cross sends another one for that item.
 * @property callback (Event) -> Unit
 * @property view DSListCell
 */

class RecentSearchViewHolder(
    parent: ViewGroup,
    val callback: (Event) -> Unit,
    val view: DSListCell = DSListCell(parent.context)
) :
    RecyclerView.ViewHolder(view) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    internal fun bind(item: SearchRecent) {
        view.cellText.text = item.recentSearch
        view.showSmallEndCross()

        // The cross sends a removal event for this item only. A tap elsewhere on the row sends a
        // click event for the same item.
        view.endIconClickListener {
            callback.invoke(RemoveRecentSearchEvent(item))
        }

        // setOnClickListener replaces any earlier listener, so a reused holder reports the item
        // bound last.
        view.setOnClickListener {
            callback.invoke(RecentSearchClickEvent(item))
        }

        view.enableDividers(true)
    }
}
