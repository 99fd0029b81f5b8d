/*
 * Contract for turning SpannedItem entries into RecyclerView holders: getItemViewType picks an Int
 * type, onCreateViewHolder builds a holder for that type that reports Events through the callback,
 * and onBindViewHolder fills it.
 */
package com.raldeno.ui.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.ui.Event
import com.raldeno.ui.layoutmanagers.spannedgrid.SpannedItem

interface SpannedVHFactory {
    fun getItemViewType(position: Int, item: SpannedItem): Int

    fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        callback: (event: Event) -> Unit,
    ): RecyclerView.ViewHolder

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: SpannedItem)
}
