/*
 * Represents selecting a payment method. It holds only the mutable view id and the
 * DID_SELECT_PAYMENT_METHOD tracker.
 */
package com.raldeno.checkout.trackingv2.events.payment

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class SelectPaymentMethodAction(
    override var uniqueViewId: String
) : FFCheckoutPageAction() {
    override val tid = OTActionTrackers.PageActionTracker.DID_SELECT_PAYMENT_METHOD
}
