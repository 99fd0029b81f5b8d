/*
 * Promotion details where every field is nullable and may be absent.
 */
package com.raldeno.checkout.trackingv2.dispatcher.checkoutSummary

data class Promotion(
    val promoLabel: String?,
    val type: String?,
    val discountValue: Double?,
    val promocode: String?,
)
