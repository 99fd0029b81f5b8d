/*
 * Records a product-page size-and-fit tab expand or collapse as a PageAction with a preset
 * tracker.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Because interactionType comes after the defaulted tid, passing it by position also requires
 * passing tid.
 */
data class SizeAndFitAction(
        override var uniqueViewId: String,
        override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_EXPAND_COLLAPSE_SIZE_AND_FIT_TAB,
        val interactionType: String,
) : PageAction()
