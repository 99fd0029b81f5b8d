/*
 * Base for range row holders; bind does nothing unless a subclass overrides it.
 */
package com.raldeno.categoryslice.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.categoryslice.model.RangeItem

abstract class RangeVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(rangeItem: RangeItem) {}
}
