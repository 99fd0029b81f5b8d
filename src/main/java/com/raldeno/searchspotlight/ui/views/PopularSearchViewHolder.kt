package com.raldeno.searchspotlight.ui.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.searchspotlight.ui.models.SearchPopular
import com.raldeno.ui.Event

/**
 * ViewHolder to propagate view which contains the PopularSearch
 * @property callback (Event) -> Unit
 * @property view DSListCell
 */

class PopularSearchViewHolder(parent: ViewGroup,
                              val callback: (Event) -> Unit,
                              val view: DSListCell = DSListCell(parent.context)) : RecyclerView.ViewHolder(view) {

    internal fun bind(item: SearchPopular) {
        val popularSearch = item.popularSearch

        view.cellText.text = popularSearch
        // Dividers are turned on at every bind, so a reused cell always shows them.
        view.enableDividers(true)
    }
}
