/*
 * Returns the displayName of the first promotion the given PriceStrategy reports for the product,
 * or null when there are no promotions; BasePrice is the default strategy.
 */
package com.raldeno.domain.usecase.pricesimplification

import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.price.business.PriceStrategy
import com.raldeno.domainmodels.product.PriceComponentProductPrice

@UseCaseComponent
class GetPromotionComponentUseCase() {
    operator fun invoke(
        priceStrategy: PriceStrategy = PriceStrategy.BasePrice,
        priceComponentProductPrice: PriceComponentProductPrice,
    ) = priceStrategy.getPromotions(priceComponentProductPrice).firstOrNull()?.displayName
}
