/*
 * Page action event for a size selection with delivery-date data; tid defaults to
 * DID_SELECT_SIZE_WITH_EDD, so callers pass only uniqueViewId and interactionType, leaving
 * productShippingOptions null until set.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

data class EDDLoadAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SELECT_SIZE_WITH_EDD,
    val interactionType: String,
    var productShippingOptions: String? = null,
) : PageAction()
