/*
 * Gives the credit card form screen one object to report taps and field errors through. It stores
 * the view id on its model and forwards each event, stamped with that id, to
 * CreditCardFormOmniEvents. createModel must run before setUniqueViewId, because the id is written
 * through a nullable model.
 */
package com.raldeno.checkout.trackingv2.dispatcher.creditCardForm

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher

@StabilityInferred(parameters = 0)
class CreditCardFormTrackingDispatcher :
    BaseTrackingCheckoutDispatcher<CreditCardFormTrackingModel>() {
    override fun createModel() {
        model = CreditCardFormTrackingModel()
    }

    override fun dispatchEvent() {
    }

    override fun updateModel() {
    }

    /**
     * Because of the safe call, the id is silently dropped if createModel has not run yet.
     */
    fun setUniqueViewId(uniqueViewId: String) {
        model?.uniqueViewId = uniqueViewId
    }

    fun trackTapSaveNextTime(isSelected: Boolean) {
        CreditCardFormOmniEvents.trackTapSaveNextTime(uniqueViewId(),isSelected)
    }

    fun trackTapScanCard(){
        CreditCardFormOmniEvents.trackTapScanCard(uniqueViewId())
    }

    /**
     * cardType becomes the event's value, so only the card number field reports one and the other
     * fields send null. Each field names itself through the interaction type, such as "cvv".
     */
    fun trackCardNumberField(errorMessage: CharSequence?, cardType: String? = null){
        CreditCardFormOmniEvents.dispatchInputInteractionAction(uniqueViewId(), "creditcard",errorMessage,"cardNumber",cardType)
    }

    fun trackExpiryDateField(errorMessage: CharSequence?){
        CreditCardFormOmniEvents.dispatchInputInteractionAction(uniqueViewId(), "creditcard",errorMessage,"expiryDropInput")
    }

    fun trackCVVField(errorMessage: CharSequence?){
        CreditCardFormOmniEvents.dispatchInputInteractionAction(uniqueViewId(), "creditcard",errorMessage,"cvv")
    }

    fun trackNameField(errorMessage: CharSequence?){
        CreditCardFormOmniEvents.dispatchInputInteractionAction(uniqueViewId(), "creditcard",errorMessage,"cardholderName")
    }
}
