/*
 * Backs the confirm web view with a ConfirmationWebViewDispatchers tracker and exposes a
 * resilience state gated by a remote toggle. Each track method forwards to that tracker and does
 * nothing while it is null.
 */
package com.raldeno.checkout.ui.payments.webview

import com.raldeno.checkout.trackingv2.dispatcher.webivew.ConfirmationWebViewDispatchers
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper

class ConfirmWebViewPresenter :
    BaseCheckoutDataSource<
        BaseCheckoutCallback,
        ConfirmationWebViewDispatchers
    >() {
    override fun provideTracking() = ConfirmationWebViewDispatchers()

    val externalPaymentFlowResilienceState: String?
        get() =
            if (CheckoutCodeGuardsRemoteTogglesHelper.isExternalPaymentFlowResilienceEnabled()) {
                // The state is read on every access, so a change to the toggle applies without
                // recreating the presenter. The cast throws if the option's state is not a String.
                CheckoutCodeGuardsRemoteTogglesHelper.FeatureOptions.SHOULD_SHOW_CONFIRMATION_ALERT.state as String
            } else {
                null
            }

    fun trackExternalPaymentError() {
        tracking?.trackExternalPaymentError()
    }

    fun trackPaymentCancellation(): Unit? =
        tracking?.trackPaymentCancellation()

    fun trackRedirectToBag(selectedOption: String) {
        tracking?.trackRedirectToBag(selectedOption)
    }
}
