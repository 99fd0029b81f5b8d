/*
 * Models the place-order tap on the checkout page as an action holding only a view id, tagged
 * DID_TAP_PLACE_ORDER.
 */
package com.raldeno.checkout.trackingv2.events.checkoutSummary

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class TapPlaceOrderAction(
    override var uniqueViewId: String,
) : FFCheckoutPageAction() {

    override val tid: OTActionTrackers.PageActionTracker =
        OTActionTrackers.PageActionTracker.DID_TAP_PLACE_ORDER
}
