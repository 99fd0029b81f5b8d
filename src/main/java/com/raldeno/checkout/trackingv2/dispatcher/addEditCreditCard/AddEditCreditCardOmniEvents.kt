/*
 * Builds and sends omni-tracking events for the add or edit credit card screen. dispatchEvent
 * turns a tracking model into a CheckoutPageView subclass and picks the payment subtype from the
 * edit flag. trackSaveCreditCard sends a save-payment action tagged with the creditcard area and
 * an optional error.
 */
package com.raldeno.checkout.trackingv2.dispatcher.addEditCreditCard

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.payment.SavePaymentMethodAction
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.CheckoutPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

object AddEditCreditCardOmniEvents : BaseCheckoutOmniTrackingEvents() {

    fun dispatchEvent(model: AddEditCreditCardTrackingModel) {
        val viewType = if (model.isEditCreditCard) {
            OTFieldContract.ViewSubType.PaymentSubType.PaymentEditCard
        } else {
            OTFieldContract.ViewSubType.PaymentSubType.PaymentAddNewCard
        }

        // The page view is sent only once navigateAway is set, and that value becomes
        // exitInteraction. If navigateAway is null, nothing is dispatched.
        model.navigateAway?.let {
            dispatch(
                AddEditCreditCardEvent(
                    model.uniqueViewId,
                    model.parentId,
                    model.previousUniqueViewId ?: "",
                    it,
                    model.navigatedFrom,
                    OTExtendedContract.CheckoutStep.Payment,
                    model.checkoutOrderId,
                    OTFieldContract.ViewType.Payment(viewType)
                )
            )
        }
    }

    fun trackSaveCreditCard(uniqueViewId: String, _errorMessage: String?) {
        val event = SavePaymentMethodAction(uniqueViewId)
        // A non-null message, even an empty one, marks the action as failed. Null leaves the error
        // fields at their defaults.
        if (_errorMessage != null) {
            event.apply {
                hasError = true
                this.errorMessage = _errorMessage
            }
        }
        event.actionArea = "creditcard"

        dispatch(event)
    }

    /**
     * This is the page view payload. previousUniqueViewId is non-null here because dispatchEvent
     * passes an empty string in place of null.
     */
    class AddEditCreditCardEvent(
        override val uniqueViewId: String,
        override val parentId: String,
        override val previousUniqueViewId: String,
        override val exitInteraction: String,
        override val navigatedFrom: String?,
        val checkoutStep: OTExtendedContract.CheckoutStep,
        val checkoutOrderId: Int,
        override val viewType: OTFieldContract.ViewType.Payment,
    ) : CheckoutPageView()

}
