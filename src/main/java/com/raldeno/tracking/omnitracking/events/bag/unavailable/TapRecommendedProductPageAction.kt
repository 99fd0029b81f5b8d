/*
 * Page-action event for opening a product from the alternatives bottom sheet, with the tapped
 * productId.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Unlike the notifications event, interactionType here is a String and productId is non-null.
 */
class TapRecommendedProductPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_OPEN_PRODUCT_ON_ALTERNATIVES_BOTTOM_SHEET,
    override var uniqueViewId: String,
    val actionArea: String,
    val interactionType: String,
    val hasError: Boolean,
    val productId: Int
) : PageAction()
