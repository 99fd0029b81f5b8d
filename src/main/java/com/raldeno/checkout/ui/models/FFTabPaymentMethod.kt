package com.raldeno.checkout.ui.models

import com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods
import com.raldeno.paymentsapi.models.payments.PaymentMethod

/**
 * Pairs a supported payment method entry with its corresponding API payment method.
 */
data class FFTabPaymentMethod (
    val supportedMethod : SupportedPaymentMethods,
    val paymentMethod: PaymentMethod
)
