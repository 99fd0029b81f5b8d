/*
 * Holds the event-name strings for product page views and for wishlist and bag changes.
 */
package com.raldeno.tracking.provider.moEngage

object MoEngageEvents {
    const val PRODUCT_VIEW: String = "ProductPageView"
    const val ADD_TO_WISHLIST = "AddToWishlist"
    const val REMOVE_FROM_WISHLIST = "RemoveFromWishlist"
    const val ADD_TO_BAG = "AddToBag"
    const val REMOVE_FROM_BAG = "RemoveFromBag"
}
