/*
 * Tracking model for the wishlist screen, with no fields beyond TrackingModel.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.wishlist

import com.raldeno.core.tracking_v2.TrackingModel

class WishlistTrackingModel : TrackingModel()
