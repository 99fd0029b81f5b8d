package com.raldeno.categoryslice.adapters

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.categoryslice.model.RangeItem

/**
 * A range row is the same row when its title and header flag match; any other change redraws it.
 */
object RangeDiffCallback : DiffUtil.ItemCallback<RangeItem>() {
    override fun areItemsTheSame(oldItem: RangeItem, newItem: RangeItem) =
        oldItem.title == newItem.title && oldItem.isHeader == newItem.isHeader

    override fun areContentsTheSame(oldItem: RangeItem, newItem: RangeItem) = oldItem == newItem
}
