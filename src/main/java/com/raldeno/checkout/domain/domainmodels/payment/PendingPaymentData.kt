/*
 * Pair of optional identifiers for a payment still pending; both default to null.
 */
package com.raldeno.checkout.domain.domainmodels.payment

data class PendingPaymentData(
    val pendingPaymentIntentId: String? = null,
    val pendingChargeOrderId: String? = null
)
