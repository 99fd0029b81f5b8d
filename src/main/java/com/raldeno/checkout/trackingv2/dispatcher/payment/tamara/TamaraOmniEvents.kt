/*
 * Turns Tamara checkout interactions into tracking actions: phone field focus loss, banner shows
 * and clicks, and bottom sheet use. Each method builds one event, sets fields such as actionArea,
 * and dispatches it at once, with no state kept between calls.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment.tamara

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.banner.BannerAction
import com.raldeno.checkout.trackingv2.events.payment.TapTermsAndConditionsAction
import com.raldeno.checkout.trackingv2.events.payment.tamara.TamaraPhoneLostFocus

/**
 * Omni Events specific to Checkout Tamara
 */
object TamaraOmniEvents : BaseCheckoutOmniTrackingEvents() {

    /**
     * Track phone lost focus
     */
    fun trackPhoneLostFocus(
        uniqueViewId: String,
        hasError: Boolean,
        actionArea: String,
    ) {
        TamaraPhoneLostFocus(uniqueViewId, hasError)
            .also { it.actionArea = actionArea }
            .let { event -> dispatch(event) }
    }

    /**
     * Track Tamara Banner Action
     */
    fun trackBannerAction(
        uniqueViewId: String,
        paymentMethod: String,
        interactionType : String
    ) {
        // The payment method goes into actionArea, and interactionType names the interaction, for
        // example show or clickBanner from the Tamara dispatcher.
        BannerAction(
            uniqueViewId
        ).also {
            it.actionArea = paymentMethod
            it.interactionType = interactionType
        }.let { event -> dispatch(event) }
    }

    /**
     * Modal dismissed
     */
    fun trackBottomSheetDismissed(
        uniqueViewId: String,
        paymentMethod: String
    ) {
        // Here the payment method is the second constructor argument, the slot where
        // dispatchBottomSheetInteraction passes the interaction type, and actionArea stays unset.
        TapTermsAndConditionsAction(
            uniqueViewId,
            paymentMethod
        ).let { event -> dispatch(event) }
    }

    fun dispatchBottomSheetInteraction(
        uniqueViewId: String,
        paymentCode: String,
        interactionType: String
    ) {
        TapTermsAndConditionsAction(
            uniqueViewId,
            interactionType
        ).also {
            it.actionArea = paymentCode
        }.let { event -> dispatch(event) }
    }
}
