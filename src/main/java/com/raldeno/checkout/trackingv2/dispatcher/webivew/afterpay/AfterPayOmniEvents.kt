/*
 * Builds the AfterPay banner and bottom-sheet actions and dispatches them through the inherited
 * Omni dispatch. The caller supplies the view id, payment code and interaction type, and the
 * payment code becomes the action area of each event.
 */
package com.raldeno.checkout.trackingv2.dispatcher.webivew.afterpay

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.banner.BannerAction
import com.raldeno.checkout.trackingv2.events.payment.TapTermsAndConditionsAction

internal object AfterPayOmniEvents : BaseCheckoutOmniTrackingEvents() {

    fun dispatchTrackBannerAction(
        uniqueViewId: String,
        paymentCode: String,
        interactionType: String,
    ) {
        dispatch(
            BannerAction(uniqueViewId = uniqueViewId).apply {
                actionArea = paymentCode
                this.interactionType = interactionType
            },
        )
    }

    fun dispatchTrackCloseBottomSheet(
        uniqueViewId: String,
        paymentCode: String,
        interactionType: String,
    ) {
        dispatch(
            TapTermsAndConditionsAction(
                uniqueViewId = uniqueViewId,
                interactionType = interactionType,
            ).apply {
                actionArea = paymentCode
            },
        )
    }
}
