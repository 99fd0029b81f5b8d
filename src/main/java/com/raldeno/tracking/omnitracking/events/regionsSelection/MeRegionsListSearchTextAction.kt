/*
 * Page action that records a region search and carries the typed query along with the view id.
 */
package com.raldeno.tracking.omnitracking.events.regionsSelection

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * tid defaults to the region search tracker.
 */
data class MeRegionsListSearchTextAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SEARCH_REGION,
    override var uniqueViewId: String,
    val searchQuery: String
) : PageAction()
