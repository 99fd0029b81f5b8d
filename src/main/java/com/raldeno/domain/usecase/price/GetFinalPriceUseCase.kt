/*
 * Computes a product's final price through a PriceStrategy. When the strategy reports a promotion,
 * the price of the first promotion it returns wins. With no promotions, a null promotion price or
 * no promotion at all, the strategy's own price is used.
 */
package com.raldeno.domain.usecase.price

import com.raldeno.domain.usecase.price.business.PriceStrategy
import com.raldeno.domainmodels.product.PriceComponentProductPrice

class GetFinalPriceUseCase {

    operator fun invoke(
        priceStrategy: PriceStrategy = PriceStrategy.BasePrice,
        priceComponentProductPrice: PriceComponentProductPrice
    ): Double {
        return if (priceStrategy.isPromotion(priceComponentProductPrice)) {
            priceStrategy.getPromotions(priceComponentProductPrice).firstOrNull()?.price
                ?: priceStrategy.getPrice(priceComponentProductPrice)
        } else {
            priceStrategy.getPrice(priceComponentProductPrice)
        }
    }

}
