/*
 * A page action event carrying a view id and action area, whose tracker defaults to the
 * non-returnable tag tap tracker.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

data class DidTabNonReturnableTagAction(
    override var uniqueViewId: String,
    val actionArea: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_NON_RETURNABLE_TAG
) : PageAction()
