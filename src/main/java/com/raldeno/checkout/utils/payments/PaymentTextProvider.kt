/*
 * Picks a payment method's display texts by whether its code matches a supported method, falling
 * back to the method's own description, which is blank when missing.
 */
package com.raldeno.checkout.utils.payments

import com.raldeno.checkout.R
import com.raldeno.checkout.utils.TextProvider
import com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods
import com.raldeno.paymentsapi.models.payments.PaymentMethod

/** The title, subtitle and promo texts shown on a payment method's details form. */
class PaymentTextProvider(paymentMethod: PaymentMethod, private val textProvider: TextProvider) {

    private val supported = SupportedPaymentMethods.find(paymentMethod.code)
    private val description = paymentMethod.description.orEmpty()

    /**
     * Unknown codes show the description; known methods other than PayPal use their name resource,
     * or the description when that resolves to nothing, as it does without a context.
     */
    fun getTitle(): String = when (supported) {
        SupportedPaymentMethods.PAYPAL -> textProvider.getText(R.string.ffcheckout_paypal_title)
        null -> description
        else -> textProvider.getText(supported.nameRes).ifEmpty { description }
    }

    fun getSubtitle(): String = when (supported) {
        SupportedPaymentMethods.PAYPAL -> textProvider.getText(R.string.ffcheckout_paypal_info)
        else -> description
    }

    fun getPromoText(): String = when (supported) {
        SupportedPaymentMethods.PAYPAL -> textProvider.getText(R.string.checkout_paypal_label)
        else -> ""
    }
}
