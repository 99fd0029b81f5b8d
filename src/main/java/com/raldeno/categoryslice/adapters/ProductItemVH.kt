/*
 * Binds one ProductCardItem onto a reused ProductCard and wires the card's star icon to the
 * wishlist kept behind CategoryPageActions.
 */
package com.raldeno.categoryslice.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.views.ProductCard
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.model.ProductCardItem
import com.raldeno.pandakit.ui.DebounceClickListener

class ProductItemVH(private val productCard: ProductCard) :
    RecyclerView.ViewHolder(productCard) {

    fun bind(product: ProductCardItem, actions: CategoryPageActions) {
        productCard.brandName = product.brandName
        productCard.productName = product.productName
        // The struck-through price fills priceText and the current price fills priceDiscountText.
        productCard.priceText = product.strikeThruPrice
        productCard.priceDiscountText = product.price
        productCard.thumbnailImage.load(product.imageUrl)
        // Selection is read from actions on every bind, so a recycled card shows the current
        // product's wishlist state, not the last one's.
        productCard.actionIcon.isSelected = actions.isProductInWishList(product.productId)
        productCard.actionIcon.setOnClickListener(object : DebounceClickListener() {

            override fun onDebounceClick(v: View) {
                // The view is flipped first, and its new selected value is what modifyWishList
                // receives.
                v.isSelected = !v.isSelected
                actions.modifyWishList(product.productId, v.isSelected)
            }
        })
    }
}
