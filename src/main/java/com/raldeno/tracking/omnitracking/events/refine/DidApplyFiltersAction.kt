/*
 * Models the generic applied-filters PageAction, which has the colour and designer events' fields
 * without their extra list.
 */
package com.raldeno.tracking.omnitracking.events.refine

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class DidApplyFiltersAction(
    override var uniqueViewId: String,
    val actionArea: String,
    val categoryList: String,
    val filterType: String,
    val filtersApplied: String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_APPLY_FILTERS
) : PageAction()
