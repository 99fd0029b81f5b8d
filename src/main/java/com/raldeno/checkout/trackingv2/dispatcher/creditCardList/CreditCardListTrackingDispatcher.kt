/*
 * Holds the credit card list screen's tracking model and forwards list taps to
 * CreditCardListOmniEvents, stamped with the id from uniqueViewId().
 */
package com.raldeno.checkout.trackingv2.dispatcher.creditCardList

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher

@StabilityInferred(parameters = 0)
class CreditCardListTrackingDispatcher :
    BaseTrackingCheckoutDispatcher<CreditCardListTrackingModel>() {
    override fun createModel() {
        model = CreditCardListTrackingModel()
    }

    override fun dispatchEvent() {
    }

    override fun updateModel() {
    }

    /**
     * Because of the safe call, this does nothing until createModel has assigned a model.
     */
    fun setUniqueViewId(uniqueViewId: String) {
        model?.uniqueViewId = uniqueViewId
    }

    fun trackTapNewCreditCard() {
        CreditCardListOmniEvents.dispatchTapNewCardAction(uniqueViewId())
    }

    /**
     * position is forwarded unchanged and ends up as the action area text.
     */
    fun trackTapEditCreditCard(isSelectedCard: Boolean, position: Int) {
        CreditCardListOmniEvents.dispatchTapEditCardAction(
            uniqueViewId(),
            isSelectedCard,
            position
        )
    }

    fun trackTapEditBillingAddress(){
        CreditCardListOmniEvents.trackTapEditBillingAddress(uniqueViewId())
    }
}
