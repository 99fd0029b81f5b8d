/*
 * Binds a plain range row by setting only the item's title on its cell.
 */
package com.raldeno.categoryslice.adapters

import com.raldeno.categoryslice.databinding.ListItemRangeItemBinding
import com.raldeno.categoryslice.model.RangeItem

class RangeItemVH(private val binding: ListItemRangeItemBinding) :
    RangeVH(binding.root) {

    override fun bind(rangeItem: RangeItem) {
        with(binding) {
            cellItem.setTitle(rangeItem.title)
        }
    }
}
