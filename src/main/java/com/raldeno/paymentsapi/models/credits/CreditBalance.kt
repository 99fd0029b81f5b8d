package com.raldeno.paymentsapi.models.credits

/**
 * @property currency is the currency in which the balance is set in
 * @property value is the current value of credit balance for this user.
 */
data class CreditBalance(
    val currency: String,
    val value: Double
)
