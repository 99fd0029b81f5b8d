/*
 * Wishlist toggle for one product, whose callback handles a failed state change.
 */
package com.raldeno.elevatedplps.ui.events

import com.raldeno.elevatedplps.ui.models.PLPProductSummary
import com.raldeno.ui.Event

data class OnClickWishlistItemEvent(
    val product: PLPProductSummary,
    val addToWishlist: Boolean,
    val onWishlistStateChangedFailed: (Boolean) -> Unit
) : Event()
