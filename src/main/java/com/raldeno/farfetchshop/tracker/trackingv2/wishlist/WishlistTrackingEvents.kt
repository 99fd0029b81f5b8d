/*
 * Interface a tracking provider implements to receive the wishlist screen event.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.wishlist

interface WishlistTrackingEvents {
    fun dispatchWishlistEvent(model: WishlistTrackingModel)
}
