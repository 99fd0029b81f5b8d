/*
 * Records that the order tracker was shown, using the plain PageAction base rather than
 * FFCheckoutPageAction.
 */
package com.raldeno.checkout.trackingv2.events.orders

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class CheckoutOnOrderUpdatesLoadAction(
    override var uniqueViewId: String,
    override val tid: OTActionInterface = PageActionTracker.DID_SHOW_ORDER_TRACKER,
) : PageAction()
