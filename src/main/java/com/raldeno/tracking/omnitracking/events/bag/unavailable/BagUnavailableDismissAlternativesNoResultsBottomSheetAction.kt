/*
 * Models dismissal of the no-results alternatives bottom sheet as a PageAction whose payload comes
 * only from constructor parameters; only uniqueViewId is required, and the rest default to null or
 * false.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class BagUnavailableDismissAlternativesNoResultsBottomSheetAction(
    override var uniqueViewId: String,
    var productId: Int? = null,
    val viewCurrency: String? = null,
    val interactionType: String? = null,
    val hasError: Boolean? = false,
    val actionArea: String? = null
) : PageAction() {

    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_DISMISS_NOTHING_TO_SEE_HERE_BOTTOM_SHEET
}
