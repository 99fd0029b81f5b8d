/*
 * Page action that records a tap on the regions list search box, along with the area of the tap
 * and the kind of interaction.
 */
package com.raldeno.tracking.omnitracking.events.regionsSelection

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * tid defaults to the search-box tap tracker, but callers can pass a different tracker.
 */
data class MeRegionsListSearchBoxAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_SEARCH_BOX,
    override var uniqueViewId: String,
    val actionArea: String,
    val interactionType: String
) : PageAction()
