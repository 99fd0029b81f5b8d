/*
 * Labels a price as a sale when the original exceeds the final amount, and otherwise as full
 * price, so equal prices count as full price.
 */
package com.raldeno.business.usescases

import com.raldeno.business.models.price.FFbPriceType
import com.raldeno.business.models.price.PriceWithRules

class GetPriceRuleUseCase {

	fun execute(originalPrice: Double, finalPrice: Double): PriceWithRules {
		val priceRule = if (originalPrice > finalPrice) FFbPriceType.SALE_PRICE_TYPE else FFbPriceType.FULL_PRICE_TYPE
		return PriceWithRules(priceRule, originalPrice, finalPrice)
	}

}
