/*
 * Callbacks from a wishlist-by-type fragment for events, tracking, successful add-to-bag and
 * starting a sign-in modal timer.
 */
package com.raldeno.farfetchshop.features.wishlist

import com.raldeno.domainmodels.product.Product

interface WishlistByTypeFragmentListener {
    fun onEvent(event: WishlistByTypeEvents)
    fun onTrackingEvent(trackingEvent: WishlistTrackingEvents)
    fun onSuccessAddedToBag(product: Product)
    fun startTimerForSignInModal()
}
