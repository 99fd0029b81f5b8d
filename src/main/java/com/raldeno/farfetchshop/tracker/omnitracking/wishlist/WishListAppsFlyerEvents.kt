/*
 * Sends AppsFlyer events for wishlist actions. Each action builds one string attribute map and
 * dispatches it under two event names through BaseAppsFlyerEvents.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.wishlist

import com.raldeno.farfetchshop.tracker.omnitracking.BaseAppsFlyerEvents

object WishListAppsFlyerEvents : BaseAppsFlyerEvents() {

    /**
     * Null inputs become 0, "" and 0.0 before they are turned into strings, so a null productId
     * reports "0". A non-blank size marks the content as product, otherwise product_group.
     */
    fun dispatchAddToWishList(
        productId: Int?,
        priceCurrency: String?,
        unitSalePrice: Double?,
        uniqueViewId: String,
        size: String,
    ) {


        //Add to Wishlist event
        val data = mutableMapOf<String, String>(
            "af_content_id" to (productId ?: 0).toString(),
            "af_currency" to (priceCurrency ?: ""),
            "af_price" to (unitSalePrice ?: 0.0).toString(),
            "uniqueViewId" to uniqueViewId,
            "af_content_type" to if (size.isNotBlank()) "product" else "product_group",

            )
        // The same map instance goes out under both event names, so both events carry identical
        // attributes.
        dispatch(eventName = "Add to Wishlist", attributes = data)

        dispatch(eventName = "af_add_to_wishlist2", attributes = data)
    }

    fun dispatchAddToBag(model: WishlistTrackingModel, sizeId: String?) {

        // A null, empty or blank sizeId counts as no size and gives product_group. The model
        // fields are turned into strings without defaults.
        val isSizeSelected = !sizeId.isNullOrBlank()
        //Add to Cart event
        val data = mutableMapOf<String, String>(
            "af_content_id" to model.productId.toString(),
            "af_currency" to model.priceCurrency.toString(),
            "af_price" to model.unitSalePrice.toString(),
            "uniqueViewId" to model.uniqueViewId,
            "af_content_type" to if (isSizeSelected) "product" else "product_group"
        )

        dispatch(eventName = "af_add_to_cart", attributes = data)

        dispatch(eventName = "af_add_to_cart2", attributes = data)
    }
}
