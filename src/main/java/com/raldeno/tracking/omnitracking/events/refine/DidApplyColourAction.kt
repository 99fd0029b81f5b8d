/*
 * Models a PageAction for applied colour filters, with its lists passed in as strings.
 */
package com.raldeno.tracking.omnitracking.events.refine

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class DidApplyColourAction(
    override var uniqueViewId: String,
    val actionArea: String,
    val categoryList: String,
    val colourList: String,
    val filterType: String,
    val filtersApplied: String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_APPLY_FILTERS
) : PageAction()
