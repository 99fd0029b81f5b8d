/*
 * Sends an AppsFlyer "Add to Wishlist" event with every value as a string.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.wishlist

import com.raldeno.farfetchshop.tracker.trackingv2.BaseAppsFlyerEvents

object WishListAppsFlyerEvents : BaseAppsFlyerEvents() {

    @JvmStatic
    fun dispatchAddToWishList(productId: Int?, priceCurrency: String?, unitSalePrice: Double?, uniqueViewId: String, size: String) {
        dispatch(
            "Add to Wishlist",
            mutableMapOf(
                "itemId" to "${productId ?: 0}",
                "currencyCode" to "${priceCurrency ?: ""}",
                "retailPrice" to "${unitSalePrice ?: 0.0}",
                "itemSize" to size,
                "uniqueViewId" to uniqueViewId
            )
        )
    }
}
