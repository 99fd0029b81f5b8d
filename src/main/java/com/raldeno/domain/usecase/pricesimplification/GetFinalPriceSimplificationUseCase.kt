/*
 * Returns the price that the given PriceSimplificationStrategy derives from a product price, using
 * the BasePrice strategy unless the caller passes another one.
 */
package com.raldeno.domain.usecase.pricesimplification

import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.pricesimplification.business.PriceSimplificationStrategy
import com.raldeno.domainmodels.product.PriceComponentProductPrice

@UseCaseComponent
class GetFinalPriceSimplificationUseCase() {
    operator fun invoke(
        priceStrategy: PriceSimplificationStrategy = PriceSimplificationStrategy.BasePrice,
        priceComponentProductPrice: PriceComponentProductPrice,
    ) = priceStrategy.getPrice(priceComponentProductPrice)
}
