/*
 * Carries order, discount, promotion and shipping totals plus product counts, all as strings, for
 * tracking.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.sales

data class DidHavePromotionModel(
    val totalOriginalAmount: String,
    val totalSaleDiscount: String,
    val promotionValue: String,
    val shippingTotalValue: String,
    val countSaleProducts: String,
    val countPromoProducts: String,
    val orderValue: String
)
