/*
 * Decides whether a payment method may pay a given total, collecting every failure reason rather
 * than stopping at the first. The method's own amount limits apply to all types; other types than
 * credit card are also looked up by code and checked against the app's rules, and a failure
 * carries the reasons without duplicates plus a message resource.
 */
package com.raldeno.checkout.utils.payments

import com.raldeno.checkout.domain.domainmodels.payment.PaymentFailureReason
import com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import unnamed.SupportedPaymentFailure
import unnamed.SupportedPaymentResult
import unnamed.SupportedPaymentSuccess

object PaymentMethodHelper {

    /**
     * Checks the method's own amount limits and, for local payments and accounts, the app's rules
     * for that method; every reason found is reported.
     */
    @JvmStatic
    fun canBeUsedForPayment(paymentMethod: PaymentMethod, totalPrice: Double): SupportedPaymentResult {
        val reasons = mutableListOf<PaymentFailureReason>()
        // Both bounds are inclusive: a total equal to the maximum or to the minimum passes.
        if (totalPrice > paymentMethod.maximumAllowed) reasons.add(PaymentFailureReason.ABOVE_MAX_THRESHOLD)
        if (totalPrice < paymentMethod.minimumAllowed) reasons.add(PaymentFailureReason.BELOW_MIN_THRESHOLD)
        var messageRes = 0
        if (paymentMethod.type != PaymentMethod.PaymentMethodType.CREDIT_CARD) {
            val validationData = PaymentValidationData(paymentMethod, totalPrice)
            val supported = SupportedPaymentObject.getSupportedMethodByCode(paymentMethod.code)
            val result = supported.canBeUsed(validationData)
            if (supported == SupportedPaymentMethods.NOT_SUPPORTED) {
                reasons.add(PaymentFailureReason.NOT_SUPPORTED)
            } else if (result is SupportedPaymentFailure) {
                messageRes = result.messageRes
                // A rule failure counts as above the maximum when billing and shipping countries
                // match, otherwise as a mismatch; a method already over its own maximum that also
                // fails its rule with matching countries adds ABOVE_MAX_THRESHOLD twice, and
                // distinct() keeps one.
                reasons.add(
                    if (validationData.hasSameBillingAndShippingCountries) PaymentFailureReason.ABOVE_MAX_THRESHOLD
                    else PaymentFailureReason.BILLING_SHIPPING_MISMATCH
                )
            }
        }
        return if (reasons.isEmpty()) SupportedPaymentSuccess else SupportedPaymentFailure(reasons.distinct(), messageRes)
    }
}
