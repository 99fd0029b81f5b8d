package com.raldeno.categoryslice.adapters

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.categoryslice.model.ProductCardItem

/**
 * A product card is the same card when its product id matches; any other change redraws it.
 */
object ProductItemDiffCallback : DiffUtil.ItemCallback<ProductCardItem>() {
    override fun areItemsTheSame(oldItem: ProductCardItem, newItem: ProductCardItem) =
        oldItem.productId == newItem.productId

    override fun areContentsTheSame(oldItem: ProductCardItem, newItem: ProductCardItem) = oldItem == newItem
}
