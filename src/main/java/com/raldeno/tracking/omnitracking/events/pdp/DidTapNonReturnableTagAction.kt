/*
 * Models a tap on the non-returnable tag as a PageAction data class.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * actionArea is non-null and has no default, so callers must always pass a String.
 */
data class DidTapNonReturnableTagAction(
    override var uniqueViewId: String,
    val actionArea: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_NON_RETURNABLE_TAG
) : PageAction()
