/*
 * Sends MoEngage wishlist events, each carrying the product and variant ids under ProductId and
 * VariantId; only the event name differs between the three methods.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.wishlist

import com.raldeno.farfetchshop.tracker.omnitracking.BaseMoEngageEvents

object WishListMoEngageEvents : BaseMoEngageEvents() {

    /**
     * Both parameters are non-null, so every event carries both properties.
     */
    fun dispatchAddToWishList(productId: Int, variantId: String) {
        dispatch(
            eventName = "AddToWishlist",
            properties = mapOf("ProductId" to productId, "VariantId" to variantId)
        )
    }

    fun dispatchAddToBag(productId: Int, variantId: String) {
        dispatch(
            eventName = "AddToBag",
            properties = mapOf("ProductId" to productId, "VariantId" to variantId)
        )
    }

    fun dispatchRemoveFromWishList(productId: Int, variantId: String) {
        dispatch(
            eventName = "RemoveFromWishlist",
            properties = mapOf("ProductId" to productId, "VariantId" to variantId)
        )
    }

}
