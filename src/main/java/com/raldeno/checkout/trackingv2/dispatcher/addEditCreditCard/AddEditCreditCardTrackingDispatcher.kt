/*
 * Connects the add or edit card tracking model to its event senders. createModel replaces the
 * model with a fresh one, the setters fill it in, and dispatchEvent forwards it to the omni and
 * MoEngage senders. The setters and dispatchEvent do nothing while model is null.
 */
package com.raldeno.checkout.trackingv2.dispatcher.addEditCreditCard

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher
import com.raldeno.checkout.trackingv2.dispatcher.checkoutSummary.SummaryOmniEvents

class AddEditCreditCardTrackingDispatcher : BaseTrackingCheckoutDispatcher<AddEditCreditCardTrackingModel>() {

    override fun createModel() {
        model = AddEditCreditCardTrackingModel()
    }

    override fun dispatchEvent() {
        model?.apply {
            AddEditCreditCardOmniEvents.dispatchEvent(this)
            AddEditCreditCardMoEngageEvents.dispatchEvent()
        }
    }

    fun isEditCreditCard() {
        model?.isEditCreditCard = true
    }

    fun setCheckoutOrderTracking(id: Int) {
        model?.checkoutOrderId = id
    }

    fun trackPlaceOrder() {
        SummaryOmniEvents.dispatchTapPlaceOrder(uniqueViewId())
    }

    fun trackSaveCreditCard(errorMessage: String?) {
        AddEditCreditCardOmniEvents.trackSaveCreditCard(uniqueViewId(), errorMessage)
    }
}
