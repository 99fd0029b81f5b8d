/*
 * Input for FormatSaleStringUseCase: discount amount, its percentage, and string resource id.
 */
package com.raldeno.farfetchshop.usecases.models

data class GetSaleLineData(
    val discount: Double,
    val discountPercentage: Double,
    val stringId: Int
)
