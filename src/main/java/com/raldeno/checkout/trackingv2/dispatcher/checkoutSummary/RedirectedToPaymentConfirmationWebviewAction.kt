/*
 * Page-action event for the redirect to the payment confirmation webview. The caller supplies the
 * view id and may reassign it later, while the tracker id stays fixed for this action.
 */
package com.raldeno.checkout.trackingv2.dispatcher.checkoutSummary

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

@StabilityInferred(parameters = 0)
class RedirectedToPaymentConfirmationWebviewAction(override var uniqueViewId: String) :
    FFCheckoutPageAction() {
    override val tid: OTActionTrackers.PageActionTracker =
        OTActionTrackers.PageActionTracker.REDIRECT_TO_PAYMENT_CONFIRMATION_WEBVIEW
}
