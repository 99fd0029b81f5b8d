package com.raldeno.checkoutslice.models

import java.io.Serializable

/** A card saved by the user for a card payment method; some need the CVV again before paying. */
data class BankCard(
    val id: String,
    val paymentMethodId: String?,
    val cardType: String? = null,
    val last4Numbers: String? = null,
    val isCvvRequired: Boolean = false
) : Serializable
