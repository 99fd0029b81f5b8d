/*
 * Carries the category list, size list and filter type of an apply-filters page action, extending
 * PageAction with tid defaulting to DID_APPLY_FILTERS.
 */
package com.raldeno.tracking.omnitracking.events.refine

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class DidApplySizeAction(
    override var uniqueViewId: String,
    val actionArea: String,
    val categoryList: String,
    val sizeList: String,
    val filterType: String,
    val filtersApplied:String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_APPLY_FILTERS
) : PageAction()
