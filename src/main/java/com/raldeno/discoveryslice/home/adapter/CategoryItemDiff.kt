/*
 * Treats a whole category list as one adapter item. Two lists count as the same item only when
 * they are fully equal, and their contents match when their ids appear in the same order.
 */
package com.raldeno.discoveryslice.home.adapter

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.discoveryslice.common.data.CategoryItem

object CategoryItemDiff : DiffUtil.ItemCallback<List<CategoryItem>>() {
    override fun areItemsTheSame(
        oldItem: List<CategoryItem>,
        newItem: List<CategoryItem>
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: List<CategoryItem>,
        newItem: List<CategoryItem>
    ): Boolean {
        return oldItem.map(CategoryItem::id) == newItem.map(CategoryItem::id)
    }
}
