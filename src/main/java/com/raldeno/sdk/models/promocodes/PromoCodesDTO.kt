/*
 * Pairs a code and its unparsed date strings with a promotion; every field defaults non-null.
 */
package com.raldeno.sdk.models.promocodes

internal data class PromoCodesDTO(
    val code: String = "",
    val startDate: String = "",
    val endDate: String = "",
    val promotion: PromotionDTO = PromotionDTO(),
)
