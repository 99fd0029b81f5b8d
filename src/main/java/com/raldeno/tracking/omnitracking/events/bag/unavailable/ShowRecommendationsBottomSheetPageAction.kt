/*
 * Page-action event for loading the alternatives bottom sheet, with the same fields as the
 * end-of-sheet event but a different default tid.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class ShowRecommendationsBottomSheetPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_LOAD_ALTERNATIVES_BOTTOM_SHEET,
    override var uniqueViewId: String,
    val actionArea: String,
    val productId: Int,
    val hasError: Boolean
) : PageAction()
