/*
 * Describes the page action for a failed external payment. It carries the view's unique id and
 * sets tid to the EXTERNAL_PAYMENT_ACTION_FAILURE tracker.
 */
package com.raldeno.checkout.trackingv2.events.payment

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

class ExternalPaymentErrorAction(
    override var uniqueViewId: String,
) : FFCheckoutPageAction() {

    override val tid = OTActionTrackers.PageActionTracker.EXTERNAL_PAYMENT_ACTION_FAILURE
    /**
     * exitInteraction does not override anything and takes no constructor argument. Its value
     * always comes from the PaymentExternalError checkout step.
     */
    val exitInteraction = OTExtendedContract.CheckoutStep.PaymentExternalError.value
}
