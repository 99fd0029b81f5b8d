/*
 * Collects payment-step tracking state in a PaymentMethodTrackingModel and fans it out to Omni,
 * Firebase and MoEngage. The model is created or updated through the base dispatcher, and after
 * each of those steps the uniqueViewIdUpdated callback receives the current view id. The track
 * methods fill the model as the user acts, and dispatchEvent sends the page view from whatever has
 * been stored. Every model write is a no-op while the model is null.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment

import com.raldeno.checkout.data.repositories.payments.PaymentsRepository
import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher
import com.raldeno.checkout.ui.models.FFTabPaymentMethod
import com.raldeno.checkout.utils.payments.SupportedPaymentObject
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class PaymentMethodTrackingDispatcher :
    BaseTrackingCheckoutDispatcher<PaymentMethodTrackingModel>() {

    /**
     * Set by the caller to learn the view id whenever the model is created or updated.
     */
    var uniqueViewIdUpdated: ((String) -> Unit)? = null

    fun addPaymentMethodsToModel(selectableFieldsList: List<FFTabPaymentMethod>) {
        // Example: names "Visa" and "PayPal" become "Visa, PayPal", since joinToString uses ", "
        // by default.
        this.model?.availablePaymentOptions =
            selectableFieldsList.map {
                it.supportedMethod.paymentName
            }.joinToString { it }
    }

    override fun createModel() {
        this.model = PaymentMethodTrackingModel()
        uniqueViewIdUpdated?.invoke(uniqueViewId())
    }

    /**
     * The three channels are sent only when a model exists.
     */
    override fun dispatchEvent() {
        this.model?.let {
            PaymentMethodOmniEvents.dispatchEvent(it)
            PaymentMethodFirebaseEvents.dispatchEvent(it)
            PaymentMethodMoEngageEvents.dispatchEvent()
        }
    }

    fun setOrderId(orderId: Int) {
        this.model?.checkoutOrderId = orderId
    }

    fun trackDetails(
        checkoutOrder: CheckoutOrderDTO?,
        paymentMethod: PaymentMethod?,
        paymentName: String?,
        paymentSavedAsToken: Boolean,
        usedCardIo: Boolean,
        billingAddress: FlatAddressDTO?,
        selectableFieldsList: BooleanArray?
    ) {
        this.model?.let {
            // Example: [true, false] becomes [{"0card":"selected"},{"1card":"none"}]; a null array
            // gives "[]".
            it.selectableFieldsList =
                JsonArray().apply {
                    selectableFieldsList?.forEachIndexed { index, valid ->
                        add(
                            JsonObject().apply {
                                addProperty("${index}card", if (valid) "selected" else "none")
                            })
                    }
                }.toString()
            if (paymentMethod != null) {
                it.paymentMethodName = paymentName
                it.isCreditCard =
                    paymentMethod.type == PaymentMethod.PaymentMethodType.CREDIT_CARD
                // Token, save-card, scan and billing flags are filled only for credit cards.
                if (it.isCreditCard) {
                    // A card counts as tokenized when the repository holds a selected payment
                    // token.
                    it.isToken = PaymentsRepository.getInstance().selectedPaymentToken != null
                    // Saving is recorded only for a newly entered card.
                    it.saveCardEntered = !it.isToken && paymentSavedAsToken
                    it.scanCardIo = usedCardIo
                    if (billingAddress != null) {
                        it.hasBillingAddress = true
                        it.firstNameEntered = billingAddress.firstName.isSet()
                        it.lastNameEntered = billingAddress.lastName.isSet()
                        it.countryEntered = billingAddress.country != null
                        it.address1Entered = billingAddress.addressLine1.isSet()
                        it.address2Entered = billingAddress.addressLine2.isSet()
                        it.address3Entered = billingAddress.addressLine3.isSet()
                        it.stateEntered = billingAddress.state?.name.isSet()
                        it.cityEntered = billingAddress.city?.name.isSet()
                        it.postalCodeEntered = billingAddress.zipCode.isSet()
                        it.phoneEntered = billingAddress.phone.isSet()
                    }
                }
            }
            it.checkoutOrderNull = checkoutOrder != null
            it.selectedPaymentMethodNull = paymentMethod != null
        }
    }

    fun trackSelectPaymentMethod(code: String?, isCreditCard: Boolean) {
        // Credit cards always report "creditcard"; other codes go through the tracking-name
        // lookup, with a null code passed as an empty string.
        val code = if (isCreditCard) "creditcard" else
            SupportedPaymentObject.fetchTrackingNameByCode(code ?: String())
        // The event is sent even when no model exists, but the code is stored only when a model
        // exists.
        PaymentMethodOmniEvents.dispatchSelectPaymentMethod(uniqueViewId(), code?.lowercase())
        this.model?.let {
            // Stored so trackTapSave can report the same code as its action area.
            it.selectedPaymentMethodCode = code?.lowercase()
        }
    }

    fun trackTapSave(errorMessage: String?) {
        PaymentMethodOmniEvents.dispatchTapSave(
            uniqueViewId(),
            errorMessage,
            this.model?.selectedPaymentMethodCode
        )
    }

    fun trackInteractionWithRewardCreditUnavailableBottomSheet(interactionType: OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType) {
        // Uses the model's own view id and sends nothing while the model is null.
        this.model?.let {
            PaymentMethodOmniEvents.dispatchInteractionWithRewardCreditUnavailableBottomSheet(
                it.uniqueViewId,
                interactionType = interactionType
            )
        }
    }

    override fun updateModel() {
        super.updateModel()
        uniqueViewIdUpdated?.invoke(uniqueViewId())
    }
}
