/*
 * Shows a NoRecentSearch message as the text of a DSListCell row, and binding sets no click
 * listener.
 */
package com.raldeno.searchspotlight.ui.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.searchspotlight.ui.models.NoRecentSearch

/**
 * Unless a view is passed in, each holder creates its own DSListCell from the parent's context.
 */
class NoRecentSearchViewHolder(parent: ViewGroup, val view: DSListCell = DSListCell(parent.context)) : RecyclerView.ViewHolder(view) {

    internal fun bind(item: NoRecentSearch) {
        this.view.cellText.text = item.message
    }
}
