/*
 * Fills one outfit product card from a product model and wires its wishlist icon. On each bind the
 * icon's selected state is read from actions. A click flips that state locally, then reports the
 * new state back through actions.
 */
package com.raldeno.productslice.adapter.outfit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.load
import com.raldeno.pandakit.ui.DebounceClickListener
import com.raldeno.productslice.ProductDetailActions
import com.raldeno.productslice.databinding.ListItemOutfitProductCardBinding
import com.raldeno.productslice.model.ProductItemUiModel

class OutfitViewHolder(
    private val binding: ListItemOutfitProductCardBinding,
    private val actions: ProductDetailActions
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(product: ProductItemUiModel) {
        binding.productCard.apply {
            brandName = product.brandName
            // The strike-through price goes into priceText and the current price goes into
            // priceDiscountText.
            priceText = product.strikeThruPrice
            priceDiscountText = product.price
            thumbnailImage.load(product.imageUrl)
            // handle wishlist logic
            actionIcon.isSelected = actions.isInWishlist(product.productId)
            // A new listener replaces the previous one on every bind, so a recycled holder always
            // acts on its current product.
            actionIcon.setOnClickListener(object : DebounceClickListener() {
                override fun onDebounceClick(v: View) {
                    // The flip happens first so that updateWishlist receives the new selected
                    // state, not the old one.
                    v.isSelected = !v.isSelected
                    actions.updateWishlist(product.productId, v.isSelected)
                }
            })
        }
    }
}
