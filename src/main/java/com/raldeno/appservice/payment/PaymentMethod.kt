package com.raldeno.appservice.payment

import java.io.Serializable

/** A payment method offered for a checkout; card methods have the "CreditCard" type. */
data class PaymentMethod(
    val id: String? = null,
    val code: PaymentCode? = null,
    val methodType: String? = null,
    val installmentTimes: List<Int>? = null
) : Serializable {
    val isCard: Boolean
        get() = methodType.equals("CreditCard", true)
}
