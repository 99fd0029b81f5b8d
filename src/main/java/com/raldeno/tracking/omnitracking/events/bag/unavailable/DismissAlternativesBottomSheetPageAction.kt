/*
 * Action event for dismissing the alternatives bottom sheet, recording one product id, the action
 * area, an error flag and how the sheet was dismissed.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

/**
 * All fields except tid are required here, and interactionType is a String, unlike the nullable
 * Boolean in the push interaction event.
 */
class DismissAlternativesBottomSheetPageAction(
    override val tid: OTActionInterface = PageActionTracker.DID_DISMISS_ALTERNATIVES_BOTTOM_SHEET,
    override var uniqueViewId: String,
    val actionArea: String,
    val productId: Int,
    val hasError: Boolean,
    val interactionType: String
) : PageAction()
