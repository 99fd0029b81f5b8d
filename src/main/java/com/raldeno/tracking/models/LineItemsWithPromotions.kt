/*
 * Per-product value and promotions; promotions may be null, but isReturnable is required.
 */
package com.raldeno.tracking.models

data class LineItemsWithPromotions(
    val productId: Int,
    val value: String,
    val promotions: List<Promotion>?,
    val isReturnable: Boolean
)
