/*
 * Holds a promotion's id, alias, coupon introduction, and tc title and content. Only
 * promotionAlias can be reassigned.
 */
package com.raldeno.productslice.model

data class PromoUiModel(
    val promotionId: String?,
    var promotionAlias: String?,
    val couponIntroduction: String?,
    val tcTitle: String?,
    val tcContent: String?
)
