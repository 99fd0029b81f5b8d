/*
 * Presenter for the Tamara details form that derives a calling code from the localization country
 * and validates a phone against the payment method's schema. When the phone is valid, it writes
 * the calling code and the number into the payments repository. Its tracking calls forward to a
 * TamaraTrackingDispatcher and do nothing while it is null.
 */
package com.raldeno.checkout.ui.payments.external.tamara

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.checkout.trackingv2.dispatcher.payment.tamara.TamaraTrackingDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.payments.DetailsPaymentPresenter
import com.raldeno.checkout.utils.payments.InstrumentDataField
import com.raldeno.checkout.utils.payments.PaymentMethodSchemaValidator
import com.raldeno.checkout.utils.payments.PhoneUtils
import com.raldeno.paymentsapi.models.payments.PaymentMethod

@StabilityInferred(parameters = 0)
class TamaraPayPresenter : DetailsPaymentPresenter<BaseCheckoutCallback, TamaraTrackingDispatcher>() {

    override fun provideTracking(): TamaraTrackingDispatcher = TamaraTrackingDispatcher()

    /**
     * Recomputed on each read from the current country id rather than cached.
     */
    val countryCode: String
        get() {
            val phoneCountryId = mLocalizationData.countryId
            return PhoneUtils.getCallingCodeForCountryId(phoneCountryId)
        }

    fun isValidPhone(phone: String, paymentMethod: PaymentMethod): Boolean {
        // A new validator is built for every check from the method's schema.
        val instrumentValidator = PaymentMethodSchemaValidator(paymentMethod.schema)
        return instrumentValidator.isValid(InstrumentDataField.PHONE_NUMBER, phone)
    }

    fun savePhoneDetails(phone: String, paymentMethod: PaymentMethod): Boolean {
        // Both fields are written only after validation passes; an invalid phone leaves the
        // repository unchanged and returns false.
        return if (isValidPhone(phone, paymentMethod)) {
            mPaymentsRepository.setInstrumentField(
                InstrumentDataField.PHONE_CALLING_CODE,
                countryCode,
            )
            mPaymentsRepository.setInstrumentField(
                InstrumentDataField.PHONE_NUMBER,
                phone,
            )
            true
        } else {
            false
        }
    }

    fun setUniqueViewId(string: String) {
        tracking?.setUniqueViewId(string)
    }
    /**
     * Unlike the other tracking calls, this one goes through mTracking rather than tracking.
     */
    fun trackPhoneLostFocus(hasError: Boolean, actionArea: String) = mTracking?.trackPhoneLostFocus(hasError, actionArea)
    fun trackBannerClicked(paymentMethod: String) {
        tracking?.trackBannerClicked(paymentMethod)
    }

    fun trackBannerShown(paymentMethod: String) {
        tracking?.trackBannerShown(paymentMethod)
    }

    fun trackBottomSheetInteraction(paymentCode: String, interactionType: String) {
        tracking?.trackBottomSheetInteraction(paymentCode, interactionType)
    }
}
