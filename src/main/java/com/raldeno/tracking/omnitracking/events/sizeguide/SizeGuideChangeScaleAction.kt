package com.raldeno.tracking.omnitracking.events.sizeguide

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/** Tap on either scale button of the size guide, which swaps the two scales. */
data class SizeGuideChangeScaleAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_CHANGE_SCALE
) : PageAction()
