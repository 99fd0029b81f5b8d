/*
 * Models a checkout page action under DID_TAP_CHECKOUT_INTERRUPTION_POPUP, tied to a view id,
 * whose chosen option is set after construction.
 */
package com.raldeno.checkout.trackingv2.events.checkoutSummary

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class RedirectBagPaymentErrorOrderAction(
    override var uniqueViewId: String
) : FFCheckoutPageAction() {
    override val tid: OTActionTrackers.PageActionTracker =
        OTActionTrackers.PageActionTracker.DID_TAP_CHECKOUT_INTERRUPTION_POPUP

    /**
     * Assign this before reading it, or Kotlin throws an uninitialized property error.
     */
    lateinit var selectedOption: String
}
