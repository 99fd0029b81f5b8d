/*
 * Models a tap on the delivery-and-returns accordion as a PageAction data class.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * interactionType comes after the defaulted tid and has no default of its own, so callers that
 * keep tid's default must pass interactionType by name.
 */
data class DidTapDeliveryAndReturnsAction(
    override var uniqueViewId: String,
    val productShippingOptions: String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_DELIVERY_AND_RETURNS_ACCORDION,
    val interactionType: String
) : PageAction()
