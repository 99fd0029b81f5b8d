package com.raldeno.productslice.adapter.productcard

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.pandakit.uimodel.ProductItemUiModel

/**
 * Product cards are the same card when they show the same product; any other change redraws it.
 */
object ProductItemsDiff : DiffUtil.ItemCallback<ProductItemUiModel>() {
    override fun areItemsTheSame(oldItem: ProductItemUiModel, newItem: ProductItemUiModel) =
        oldItem.productId == newItem.productId

    override fun areContentsTheSame(oldItem: ProductItemUiModel, newItem: ProductItemUiModel) =
        oldItem == newItem
}
