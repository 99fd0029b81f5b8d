/*
 * Row model for one brand in the filter list. Selection is not stored in the row; each read asks
 * the delegate. The DiffUtil callback treats rows with the same brandId as the same item.
 */
package com.raldeno.listingslice.filter.models

import androidx.recyclerview.widget.DiffUtil

data class FilterBrandsItemModel(
    val brandId: String,
    val brandName: String,
    val isAvailable: Boolean,
    val tag: String,
    private val delegate: FilterBrandsItemDelegate,
) {
    val isBrandSelected: Boolean
        get() = delegate.isBrandSelected(brandId)

    val isBrandNotSelected: Boolean
        get() = !isBrandSelected

    val textColorId: Int
        get() = getBrandItemTextColorId(isAvailable)

    object ItemCallback : DiffUtil.ItemCallback<FilterBrandsItemModel>() {
        override fun areItemsTheSame(oldItem: FilterBrandsItemModel, newItem: FilterBrandsItemModel): Boolean {
            return oldItem.brandId == newItem.brandId
        }

        // Selection is not a constructor field, so a selection change alone does not make two rows
        // unequal here.
        override fun areContentsTheSame(oldItem: FilterBrandsItemModel, newItem: FilterBrandsItemModel): Boolean {
            return oldItem == newItem
        }
    }
}
