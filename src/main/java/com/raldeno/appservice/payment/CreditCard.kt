package com.raldeno.appservice.payment

/** Card details sent with a payment, and the masked card a payment was made with. */
data class CreditCard(
    val cardHolderName: String? = null,
    val cardNumber: String? = null,
    val cardExpiryMonth: Int? = null,
    val cardExpiryYear: Int? = null,
    val cardCvv: String? = null,
    val cardType: String? = null,
    val cardLast4Numbers: String? = null
)
