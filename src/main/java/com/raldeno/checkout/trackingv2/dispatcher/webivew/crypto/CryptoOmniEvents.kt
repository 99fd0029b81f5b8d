/*
 * Builds crypto payment banner and bottom-sheet actions and dispatches them through the inherited
 * Omni dispatch. The payment method or code becomes each event's action area, and the interaction
 * type is set as given.
 */
package com.raldeno.checkout.trackingv2.dispatcher.webivew.crypto

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.banner.BannerAction
import com.raldeno.checkout.trackingv2.events.payment.TapTermsAndConditionsAction

internal object CryptoOmniEvents : BaseCheckoutOmniTrackingEvents() {

    /**
     * Banner actions of every kind (show, click, link click) share this method and differ only by
     * interactionType.
     */
    fun trackBannerAction(
        uniqueViewId: String,
        paymentMethod: String,
        interactionType: String,
    ) {
        dispatch(
            BannerAction(uniqueViewId = uniqueViewId).apply {
                actionArea = paymentMethod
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
