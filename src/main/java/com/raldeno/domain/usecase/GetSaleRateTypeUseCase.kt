/*
 * Clamps a discount percent to 0..100 and maps it to a sale type: below 10 gives SALE, and
 * anything else gives SALE_RATE_NO_DECIMALS.
 */
package com.raldeno.domain.usecase

internal class GetSaleRateTypeUseCase : SimpleUseCase<Double, SaleRateType>() {

    override fun execute(query: Double): SaleRateType {
        val sanitizedPercent = query.coerceIn(0.0, 100.0)
        return if (sanitizedPercent < 10.0) SaleRateType.SALE
        else SaleRateType.SALE_RATE_NO_DECIMALS
    }
}
