/*
 * Per-item discount totals, per-unit value and percentage, defaulting to 0.0; id defaults null.
 */
package com.raldeno.domainmodels.bag

data class ItemPromotionDetail(

    val totalDiscountValue: Double = 0.0,

    val isProductOffer: Boolean = false,

    val totalDiscountValuePerUnit: Double = 0.0,

    val promotionEvaluationItemId: String? = null,

    val promotionPercentage: Double = 0.0
)
