package com.raldeno.checkout.utils.payments

import com.raldeno.checkout.utils.PaymentsHelper
import com.raldeno.paymentsapi.models.payments.PaymentMethod

/**
 * What a payment method is checked against: the amount to pay and the order's addresses.
 */
class PaymentValidationData(
    val paymentMethod: PaymentMethod?,
    val totalToPay: Double,
    val hasSameBillingAndShippingCountries: Boolean = PaymentsHelper.hasSameBillingAndShippingCountries()
)
