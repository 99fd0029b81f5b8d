/*
 * Maps payment-method tracking calls onto Omni events through the inherited dispatch. One call
 * builds the payment-options page view from a PaymentMethodTrackingModel. The other three send
 * actions keyed by a unique view id: a method being selected, Save being tapped and a
 * reward-credit-unavailable bottom sheet being used. The type argument passed to the select and
 * save actions becomes their actionArea.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.creditsAndRewards.InteractWithRewardCreditUnavailableBottomSheetAction
import com.raldeno.checkout.trackingv2.events.payment.PaymentMethodPageView
import com.raldeno.checkout.trackingv2.events.payment.SavePaymentMethodAction
import com.raldeno.checkout.trackingv2.events.payment.SelectPaymentMethodAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

object PaymentMethodOmniEvents : BaseCheckoutOmniTrackingEvents() {

    fun dispatchEvent(model: PaymentMethodTrackingModel) {
        dispatch(
            PaymentMethodPageView(
                exitInteraction = model.navigateAway.orEmpty(),
                previousUniqueViewId = model.previousUniqueViewId.orEmpty(),
                uniqueViewId = model.uniqueViewId,
                viewType = OTFieldContract.ViewType.Payment(OTFieldContract.ViewSubType.PaymentSubType.PaymentOptions),
                navigatedFrom = model.navigatedFrom,
                parentId = model.parentId,
                checkoutOrderId = model.checkoutOrderId,
                selectableFieldsList = model.selectableFieldsList,
                availablePaymentOptions = model.availablePaymentOptions
            )
        )
    }

    fun dispatchSelectPaymentMethod(uniqueViewId: String, type: String?) {
        dispatch(SelectPaymentMethodAction(uniqueViewId).apply {
            this.actionArea = type
        })
    }

    /**
     * hasError and errorMessage are set only when errorMessage is non-null, so a successful save
     * leaves both at the action's defaults.
     */
    fun dispatchTapSave(uniqueViewId: String, errorMessage: String?, type: String?) {
        dispatch(SavePaymentMethodAction(uniqueViewId).apply {
            if (errorMessage != null) {
                this.hasError = true
                this.errorMessage = errorMessage
            }
            this.actionArea = type
        })
    }

    fun dispatchInteractionWithRewardCreditUnavailableBottomSheet(
        uniqueViewId: String,
        interactionType: OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType
    ) {
        // The interaction enum is sent by its value string.
        dispatch(
            InteractWithRewardCreditUnavailableBottomSheetAction(uniqueViewId, interactionType.value)
        )
    }
}
