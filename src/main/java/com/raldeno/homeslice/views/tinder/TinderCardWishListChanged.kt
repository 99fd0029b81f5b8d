/*
 * Turns the three-argument wishlist callback into the one-argument Boolean function that
 * WishListBtn takes. The product id and price come from the held model, so true becomes
 * (productId, true, price).
 */
package com.raldeno.homeslice.views.tinder

import com.raldeno.pandakit.uimodel.ProductItemUiModel
import kotlin.jvm.internal.Lambda

internal class TinderCardWishListChanged(
    private val onWishList: (String, Boolean, Double) -> Unit,
    private val model: ProductItemUiModel
) :
    Lambda<Unit>(1),
    Function1<Boolean, Unit> {
    fun onWishListChanged(isInWishlist: Boolean) {
        onWishList(model.productId, isInWishlist, model.price)
    }

    override fun invoke(p1: Boolean) {
        onWishListChanged(p1)
    }
}
