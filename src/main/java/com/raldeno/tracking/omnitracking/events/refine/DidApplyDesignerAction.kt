/*
 * Models a PageAction for applied designer filters, with its lists passed in as strings.
 */
package com.raldeno.tracking.omnitracking.events.refine

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class DidApplyDesignerAction(
    override var uniqueViewId: String,
    val actionArea: String,
    val categoryList: String,
    val designerList: String,
    val filterType: String,
    val filtersApplied: String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_APPLY_FILTERS
) : PageAction()
