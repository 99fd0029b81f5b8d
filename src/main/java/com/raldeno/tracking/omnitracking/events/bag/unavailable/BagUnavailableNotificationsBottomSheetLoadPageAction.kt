/*
 * Event for loading the notifications bottom sheet, a PageAction carrying the view id, action area
 * and optional currency, product id and error flag.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class BagUnavailableNotificationsBottomSheetLoadPageAction(
    override var uniqueViewId: String,
    val viewCurrency: String? = null,
    val productId: Int? = null,
    val hasError: Boolean? = false,
    val actionArea: String
) : PageAction() {
    /**
     * Fixed in the body, so callers cannot pass a different tracker id.
     */
    override val tid: OTActionInterface = PageActionTracker.DID_LOAD_NOTIFICATIONS_BOTTOM_SHEET
}
