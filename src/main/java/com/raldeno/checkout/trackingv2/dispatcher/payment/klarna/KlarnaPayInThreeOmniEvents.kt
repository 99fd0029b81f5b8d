/*
 * Builds two pay-in-three interaction events and sends each through the inherited checkout
 * dispatch; nothing is stored, so callers pass the view id, payment code and interaction type on
 * every call.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment.klarna

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.banner.BannerAction
import com.raldeno.checkout.trackingv2.events.payment.TapTermsAndConditionsAction

internal object KlarnaPayInThreeOmniEvents : BaseCheckoutOmniTrackingEvents() {

    fun dispatchTrackCloseBottomSheet(
        uniqueViewId: String,
        paymentCode: String,
        interactionType: String
    ) {
        // Closing the bottom sheet is reported as a terms-and-conditions tap, with the payment
        // code in actionArea.
        dispatch(
            TapTermsAndConditionsAction(uniqueViewId, interactionType)
                .apply {
                    actionArea = paymentCode
                }
        )
    }

    fun trackBannerAction(
        uniqueViewId: String,
        paymentMethod: String,
        interactionType: String
    ) {
        dispatch(
            BannerAction(uniqueViewId)
                .apply {
                    actionArea = paymentMethod
                    // The parameter shadows the event property, so this. is needed to reach the
                    // property.
                    this.interactionType = interactionType
                }
        )
    }
}
