/*
 * Models a tap on the notifications bottom-sheet call-to-action; productId has no default, so
 * callers must pass it explicitly even when it is null, while the other fields default to null or
 * false.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class BagUnavailableNotificationsBottomSheetClickedCtaPageAction(
    override var uniqueViewId: String,
    val viewCurrency: String? = null,
    val actionArea: String? = null,
    val productId: Int?,
    val hasError: Boolean? = false,
) : PageAction() {

    override val tid: OTActionTrackers.OTActionInterface =
        OTActionTrackers.PageActionTracker.DID_TAP_NOTIFICATIONS_BOTTOM_SHEET_CTA
}
