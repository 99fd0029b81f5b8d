/*
 * Records which filter section was opened as a PageAction; only uniqueViewId and filterType are
 * required, since tid defaults to DID_OPEN_FILTER_SECTION.
 */
package com.raldeno.tracking.omnitracking.events.refine

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class DidOpenFilterSectionAction(
    override var uniqueViewId: String,
    val filterType: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_OPEN_FILTER_SECTION
) : PageAction()
