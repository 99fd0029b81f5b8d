/*
 * Sends Firebase add_to_wishlist and add_to_cart events. Each wraps the product as one
 * FirebaseItemValue with quantity 1 inside a map that goes to the inherited dispatch.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.wishlist

import com.raldeno.farfetchshop.tracker.omnitracking.BaseFirebaseEvents
import com.raldeno.tracking.provider.firebase.FirebaseItemValue

object WishListFirebaseEvents : BaseFirebaseEvents() {

    fun dispatchAddToWishList(productId: Int?, currencyCode: String?, price: Double?) {
        // The id and currency pass through toStringOrInvalid and mapNullToInvalid here, while the
        // map's top-level currency keeps the raw argument.
        val product = FirebaseItemValue(
            itemId = productId.toStringOrInvalid(),
            quantity = 1,
            price = price,
            currency = currencyCode.mapNullToInvalid()
        )

        // value is always 0.0, whatever the price.
        val map = mutableMapOf<String, Any?>(
            "items" to product,
            "currency" to currencyCode,
            "value" to 0.0,
        )
        dispatch("add_to_wishlist", map)
    }

    fun dispatchAddToBag(productId: Int?, currency: String?, price: Double?) {
        // Unlike the wishlist path, a null productId or currency stays null in the item.
        val product = FirebaseItemValue(
            productId?.toString(),
            1,
            price,
            currency
        )

        val map = mutableMapOf<String, Any?>(
            "items" to product,
            "currency" to currency,
            "value" to 0.0,
        )

        dispatch("add_to_cart", map)
    }
}
