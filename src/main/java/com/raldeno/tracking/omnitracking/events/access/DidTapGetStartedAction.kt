/*
 * Page action event whose tracker id defaults to DID_TAP_ACCESS_GET_STARTED, so callers normally
 * supply only the view id.
 */
package com.raldeno.tracking.omnitracking.events.access

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

data class DidTapGetStartedAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_ACCESS_GET_STARTED,
) : PageAction()
