/*
 * Copies the brand, product name, both prices and image URL from a product model onto the row's
 * product card; no click listeners are set.
 */
package com.raldeno.productslice.adapter.productitems

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.load
import com.raldeno.productslice.databinding.ListItemBrandStoryExampleProductBinding
import com.raldeno.productslice.model.ProductItemUiModel

class ProductsItemsViewHolder(private val binding: ListItemBrandStoryExampleProductBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(product: ProductItemUiModel) {
        binding.productCard.apply {
            brandName = product.brandName
            productName = product.productName
            // As in the outfit card, the strike-through price fills priceText and the current
            // price fills priceDiscountText.
            priceText = product.strikeThruPrice
            priceDiscountText = product.price
            thumbnailImage.load(product.imageUrl)
        }
    }
}
