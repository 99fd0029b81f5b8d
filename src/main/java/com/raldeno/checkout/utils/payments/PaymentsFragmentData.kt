package com.raldeno.checkout.utils.payments

import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.paymentsapi.models.userspayments.PaymentToken

/** What a payment details screen is built from: the method, its saved token and whether its tab is selected. */
data class PaymentsFragmentData(
    val paymentMethod: PaymentMethod,
    val paymentToken: PaymentToken?,
    val isSelected: Boolean
)
