/*
 * Immutable holder for an order's monetary totals; totalToPay, credits and checkoutOrderGrandTotal
 * have no defaults.
 */
package com.raldeno.checkout.domain.domainmodels

data class CheckoutOrder(
    val id: Int = -1,
    val totalWithoutShippingFee: Double = 0.0,
    val totalToPay: Double,
    val credits: Double,
    val checkoutOrderGrandTotal: Double,
    val totalShippingFee: Double = 0.0
)
