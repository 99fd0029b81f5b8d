/*
 * Builds credit card form tracking actions and hands each to the inherited dispatch method,
 * tagging it with an action area. Every method takes the caller's view id, which the form
 * dispatcher supplies from its own model.
 */
package com.raldeno.checkout.trackingv2.dispatcher.creditCardForm

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.inputFields.InteractPaymentInputFieldAction
import com.raldeno.checkout.trackingv2.events.payment.SavePaymentDetailsAction
import com.raldeno.checkout.trackingv2.events.payment.TapScanCardAction

/**
 * Tracking Dispatcher responsible for dispatching Credit Card Forms events.
 */
@StabilityInferred(parameters = 0)
object CreditCardFormOmniEvents : BaseCheckoutOmniTrackingEvents() {

    /**
     * The checkbox state is sent as the text "true" or "false", and the action area is fixed to
     * "creditcard".
     */
    fun trackTapSaveNextTime(uniqueViewId: String, isSelected :Boolean){
        dispatch(SavePaymentDetailsAction(uniqueViewId,isSelected.toString())
            .apply { actionArea = "creditcard" })
    }

    fun trackTapScanCard(uniqueViewId: String){
        dispatch(TapScanCardAction(uniqueViewId)
            .apply { actionArea = "creditcard" })
    }

    fun dispatchInputInteractionAction(uniqueViewId: String, actionArea : String, errorMessage: CharSequence?, interactionType: String, value: String? = null){
        dispatch(InteractPaymentInputFieldAction(uniqueViewId).apply {
            this.actionArea = actionArea
            this.interactionType = interactionType
            // hasError is only ever set here, never cleared. A null error leaves the action's own
            // default in place, while any message sets it to true.
            if (errorMessage != null) {
                this.hasError = true
            }
            this.value = value
        })
    }

}
