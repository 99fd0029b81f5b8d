package com.raldeno.tracking.omnitracking.events.sizeguide

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/** Tap on the size guide's category picker, with the category shown at that moment. */
data class SizeGuideCategoryAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SELECT_CATEGORY,
    var categoryName: String? = null
) : PageAction()
