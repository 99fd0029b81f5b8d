package com.raldeno.farfetchshop.features.wishlist

/**
 * Wishlist UI events and tracking events come through separate callbacks.
 */
interface WishlistByTypeFragmentListener {
    fun onEvent(event: WishlistByTypeEvents)
    fun onTrackingEvent(trackingEvent: WishlistTrackingEvents)
}
