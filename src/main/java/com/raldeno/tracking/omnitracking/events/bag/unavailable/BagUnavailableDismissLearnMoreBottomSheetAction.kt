/*
 * Models closing the learn-more bottom sheet as a PageAction; every payload field is a required,
 * non-null constructor parameter, and the tracker id is fixed.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class BagUnavailableDismissLearnMoreBottomSheetAction(
    override var uniqueViewId: String,
    val viewCurrency: String,
    val interactionType: String,
    val hasError: Boolean,
    val actionArea: String
) : PageAction() {

    override val tid: OTActionTrackers.OTActionInterface =
        OTActionTrackers.PageActionTracker.DID_CLOSE_LEARN_MORE_BOTTOM_SHEET
}
