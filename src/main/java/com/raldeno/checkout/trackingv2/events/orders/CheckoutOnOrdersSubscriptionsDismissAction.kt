/*
 * Records closing the order dialog as a PageAction whose action area defaults to order updates.
 */
package com.raldeno.checkout.trackingv2.events.orders

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class CheckoutOnOrdersSubscriptionsDismissAction(
    override var uniqueViewId: String,
    override val tid: OTActionInterface = PageActionTracker.DID_CLOSE_ORDER_DIALOG,
    val actionArea: String = ORDER_UPDATES
) : PageAction() {
    companion object {
        private const val ORDER_UPDATES = "ordersUpdates"
    }
}
