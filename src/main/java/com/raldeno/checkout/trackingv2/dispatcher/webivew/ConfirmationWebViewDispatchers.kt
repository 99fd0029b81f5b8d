/*
 * Drives confirmation web view tracking. It owns a ConfirmWebViewTrackingModel made in createModel
 * and sends the Omni and MoEngage page views together from that model.
 */
package com.raldeno.checkout.trackingv2.dispatcher.webivew

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher

class ConfirmationWebViewDispatchers :
    BaseTrackingCheckoutDispatcher<ConfirmWebViewTrackingModel>() {

    override fun createModel() {
        model = ConfirmWebViewTrackingModel()
    }

    override fun dispatchEvent() {
        // A null model, as before createModel has run, sends nothing.
        model?.let {
            ConfirmWebViewOmniEvents.dispatchEvent(it)
            ConfirmWebViewMoEngageEvents.dispatchEvent()
        }
    }

    fun trackExternalPaymentError() {
        ConfirmWebViewOmniEvents.dispatchExternalPaymentError(uniqueViewId())
    }

    fun trackPaymentCancellation() {
        // Only marks the model. The value reaches analytics when dispatchEvent later runs, where
        // it takes precedence over navigateAway.
        model?.exitInteraction = "Cancellation"
    }

    fun trackRedirectToBag(selectedOption: String) {
        ConfirmWebViewOmniEvents.dispatchRedirectToBag(uniqueViewId(), selectedOption)
    }

}
