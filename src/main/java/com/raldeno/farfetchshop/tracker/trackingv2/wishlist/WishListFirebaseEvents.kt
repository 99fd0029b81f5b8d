/*
 * Sends Firebase "add_to_wishlist" with one item of quantity 1 built from product id, price and
 * currency.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.wishlist

import com.raldeno.farfetchshop.tracker.providers.firebase.FirebaseItemValue
import com.raldeno.farfetchshop.tracker.trackingv2.BaseFirebaseEvents

object WishListFirebaseEvents : BaseFirebaseEvents() {

    @JvmStatic
    fun dispatchAddToWishList(productId: Int?, currencyCode: String?, price: Double?) {
        dispatch(
            "add_to_wishlist",
            mutableMapOf(
                "items" to FirebaseItemValue(
                    productId.toStringOrInvalid(),
                    1,
                    price,
                    currencyCode.mapNullToInvalid()
                ),
                "currency" to currencyCode,
                "value" to 0.0
            )
        )
    }
}
