/*
 * Records a page view for a declined payment. As a data class it gets value equality and copy. Its
 * with factory maps a PaymentsDeclineTrackingModel positionally onto the constructor.
 */
package com.raldeno.checkout.trackingv2.events.payment

import com.raldeno.checkout.ui.payments.decline.PaymentsDeclineTrackingModel
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.CheckoutPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

data class PaymentsDeclinePageView(
    override val exitInteraction: String,
    override val previousUniqueViewId: String,
    override val uniqueViewId: String,
    override val parentId: String,
    override val viewType: OTFieldContract.ViewType,
    override val navigatedFrom: String?,
    val errorMessage: String?
) : CheckoutPageView() {
    companion object {
        /**
         * If navigateAway or previousUniqueViewId is null, orEmpty turns it into an empty string.
         * viewType is always Payment with the PaymentError subtype, and the model's errorCode
         * becomes errorMessage.
         */
        fun with(model: PaymentsDeclineTrackingModel) = PaymentsDeclinePageView(
            model.navigateAway.orEmpty(),
            model.previousUniqueViewId.orEmpty(),
            model.uniqueViewId,
            model.parentId,
            OTFieldContract.ViewType.Payment(OTFieldContract.ViewSubType.PaymentSubType.PaymentError),
            model.navigatedFrom,
            model.errorCode
        )
    }
}
