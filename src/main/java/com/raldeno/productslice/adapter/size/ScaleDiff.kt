package com.raldeno.productslice.adapter.size

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.productslice.model.SizeGuideSelection

/**
 * Scale rows are the same row when they show the same name.
 */
object ScaleDiff : DiffUtil.ItemCallback<SizeGuideSelection>() {
    override fun areItemsTheSame(oldItem: SizeGuideSelection, newItem: SizeGuideSelection) =
        oldItem.displayName == newItem.displayName

    override fun areContentsTheSame(oldItem: SizeGuideSelection, newItem: SizeGuideSelection) =
        oldItem == newItem
}
