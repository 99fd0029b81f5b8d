/*
 * Records a press on view the look as a PageAction; callers pass only uniqueViewId, since tid
 * defaults to DID_PRESS_VIEW_THE_LOOK.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

data class DidPressViewTheLookAction constructor(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_PRESS_VIEW_THE_LOOK
) : PageAction()
