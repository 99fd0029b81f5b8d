package com.raldeno.checkout.trackingv2.dispatcher.payment.paypal

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher

/**
 * Dispatcher to handle PayPal Form specific tracking events
 */
class PayPalFormTrackingDispatcher : BaseTrackingCheckoutDispatcher<PayPalFormTrackingModel>() {

    override fun dispatchEvent() {
    }

    override fun createModel() {
        model = PayPalFormTrackingModel()
    }

    /**
     * Sets uniqueViewId for all events tracking
     */
    fun setUniqueViewId(uniqueViewId: String?) {
        // A null id keeps the model's current uniqueViewId, and nothing is set while the model has
        // not been created.
        uniqueViewId?.let { model?.uniqueViewId = it }
    }

    /**
     * Track tap save next time
     */
    fun trackTapSaveNextTime(
        selected: Boolean,
        paymentMethod: String?
    ) {
        PaypalFormOmniEvents.trackTapSaveNextTime(uniqueViewId(), selected, paymentMethod)
    }

    override fun updateModel() {}
}
