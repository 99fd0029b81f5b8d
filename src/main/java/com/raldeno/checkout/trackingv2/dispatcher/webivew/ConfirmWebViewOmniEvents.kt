/*
 * Builds the Omni tracking events for the checkout confirmation web view and hands each one to the
 * inherited dispatch. The page view is filled from a ConfirmWebViewTrackingModel. The
 * payment-error action and the bag-redirect action need only a unique view id, plus the chosen
 * option for the redirect.
 */
package com.raldeno.checkout.trackingv2.dispatcher.webivew

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.payment.ExternalPaymentErrorAction
import com.raldeno.checkout.trackingv2.events.webview.ConfirmationWebViewPageView
import com.raldeno.checkout.trackingv2.events.webview.RedirectBagWebViewReturnOrderAction

object ConfirmWebViewOmniEvents : BaseCheckoutOmniTrackingEvents() {
    fun dispatchEvent(model: ConfirmWebViewTrackingModel) {
        dispatch(ConfirmationWebViewPageView(
            exitInteraction = model.exitInteraction ?: model.navigateAway
            ?: "",
            navigatedFrom = model.navigatedFrom,
            previousUniqueViewId = model.previousUniqueViewId ?: "",
            uniqueViewId = model.uniqueViewId,
            parentId = model.parentId,
        ))
    }

    fun dispatchExternalPaymentError(uniqueViewId: String) {
        dispatch(ExternalPaymentErrorAction(uniqueViewId))
    }

    fun dispatchRedirectToBag(uniqueViewId: String, selectedOption: String) {
        // The chosen option is stored twice, as selectedOption and as value, and actionArea is
        // always "webview".
        val action =
            RedirectBagWebViewReturnOrderAction(uniqueViewId = uniqueViewId).apply {
                this.selectedOption = selectedOption
                actionArea = "webview"
                value = selectedOption
            }
        dispatch(action)
    }
}
