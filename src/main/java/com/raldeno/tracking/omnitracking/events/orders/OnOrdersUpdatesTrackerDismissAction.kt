/*
 * Models a page-action tracking event for dismissing the orders-updates dialog, defaulting to the
 * close-order-dialog tracker id.
 */
package com.raldeno.tracking.omnitracking.events.orders

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class OnOrdersUpdatesTrackerDismissAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_CLOSE_ORDER_DIALOG,
    val actionArea: String = ORDER_UPDATES
) : PageAction() {

    companion object {
        /**
         * Private, so a caller that overrides actionArea must supply its own string.
         */
        private const val ORDER_UPDATES = "ordersUpdates"
    }
}
