/*
 * Picks the credit reward for a product. When the strategy reports a promotion, the first
 * promotion's reward is used. It falls back to the product's own reward when promotions are null
 * or empty, or when that reward is null.
 */
package com.raldeno.domain.usecase.price

import com.raldeno.domain.usecase.price.business.PriceStrategy
import com.raldeno.domainmodels.product.PriceComponentProductPrice

class GetCreditRewardPriceUseCase(
    private val priceStrategy: PriceStrategy = PriceStrategy.BasePrice
) {

    operator fun invoke(priceComponentProductPrice: PriceComponentProductPrice): Double {
        return if (priceStrategy.isPromotion(priceComponentProductPrice)) {
            priceComponentProductPrice.promotions?.firstOrNull()?.creditReward ?: priceComponentProductPrice.creditReward
        } else priceComponentProductPrice.creditReward
    }

}
