/*
 * Models closing the notifications bottom sheet; every field except actionArea is required and
 * non-null, and actionArea defaults to null, so callers may omit it.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class BagUnavailableNotificationsBottomSheetClosedPageAction(
    override var uniqueViewId: String,
    val viewCurrency: String,
    val interactionType: String,
    val productId: Int,
    val hasError: Boolean,
    val actionArea: String? = null,
) : PageAction() {

    override val tid: OTActionTrackers.OTActionInterface =
        OTActionTrackers.PageActionTracker.DID_CLOSE_NOTIFICATIONS_BOTTOM_SHEET
}
