/*
 * Tracking model whose only own field, actionArea, defaults to "wishlist".
 */
package com.raldeno.farfetchshop.tracker.omnitracking.wishlist.subscriptions

import com.raldeno.core.tracking_v2.TrackingModel

data class WishlistSubscriptionsTrackingModel(
    val actionArea: String = "wishlist",
) : TrackingModel()
