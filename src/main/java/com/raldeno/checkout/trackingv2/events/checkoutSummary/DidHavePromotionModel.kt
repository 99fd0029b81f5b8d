/*
 * Immutable value holder for seven checkout-summary figures, amounts and counts alike, all kept as
 * strings.
 */
package com.raldeno.checkout.trackingv2.events.checkoutSummary

data class DidHavePromotionModel(
    val totalOriginalAmount: String,
    val totalSaleDiscount: String,
    val promotionValue: String,
    val countSaleProducts: String,
    val countPromoProducts: String,
    val shippingTotalValue: String,
    val orderValue: String
)
