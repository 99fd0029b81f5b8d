/*
 * Page-action event for reaching the end of the alternatives bottom sheet; tid defaults to its
 * tracker constant, so callers pass only the rest.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class ReachEndOfAlternativesBottomSheetPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_REACH_END_OF_ALTERNATIVES_BOTTOM_SHEET,
    override var uniqueViewId: String,
    val actionArea: String,
    val productId: Int,
    val hasError: Boolean
) : PageAction()
