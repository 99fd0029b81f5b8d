package com.raldeno.domain.usecase.pricesimplification.strategies

import com.raldeno.domain.usecase.pricesimplification.business.PriceSimplificationStrategy
import com.raldeno.domain.usecase.pricesimplification.configuration.PriceSimplificationDisplayConfiguration
import com.raldeno.domainmodels.product.BestPrice
import com.raldeno.domainmodels.product.PriceComponentProductPrice

/**
 * A price rule: each one selects a row that the simplification builder adds, in list order.
 */
sealed interface SelectsPrice {
    /** The "get it for" best price row; [isForBestDeal] marks the one asked for the best deal. */
    data class GetItFor(val isForBestDeal: Boolean = false) : SelectsPrice
    data object SaleLabel : SelectsPrice
    data object PromotionLabel : SelectsPrice
    data object StrikePrice : SelectsPrice
    data object FinalPrice : SelectsPrice
    data object Installments : SelectsPrice
    data object CreditReward : SelectsPrice
    data object TaxInformation : SelectsPrice
}

/** The price before any discount, null when the product has none. */
val PriceComponentProductPrice.basePrice: Double?
    get() = priceWithoutDiscount.takeIf { it > 0.0 }

/** The discounted price of a product on sale, null otherwise. */
val PriceComponentProductPrice.salePrice: Double?
    get() = saleDiscountPrice?.takeIf { it > 0.0 && (promotionPercentage ?: 0.0) > 0.0 }

/** True when a promotion brings the best price below its price without promotion. */
fun BestPrice.shouldLabelBePrecededByGetItFor(): Boolean =
    promotionPercentage > 0.0 && price < priceWithoutPromotion

/**
 * The rows this strategy shows for [priceComponentProductPrice]: the best price ("get it for") when
 * the product has one and the user or feature allows it, sale and promotion labels with the struck
 * price, the final price, installments ([region] null or Brazil), credit reward and tax rows.
 */
fun PriceSimplificationStrategy.getPriceRules(
    region: String?,
    isAuthenticated: Boolean,
    priceComponentProductPrice: PriceComponentProductPrice,
    isFeatureBestSaleEnabled: Boolean,
    isFeatureBestPriceEnabled: Boolean,
    config: PriceSimplificationDisplayConfiguration,
): List<SelectsPrice> {
    val isSale = isSale(priceComponentProductPrice, config) ||
        (isFeatureBestSaleEnabled && priceComponentProductPrice.salePrice != null)
    val isPromotion = isPromotion(priceComponentProductPrice)
    return buildList {
        if (priceComponentProductPrice.bestPrice != null && (isAuthenticated || isFeatureBestPriceEnabled)) {
            add(SelectsPrice.GetItFor(isForBestDeal = isFeatureBestPriceEnabled))
        }
        if (isSale) add(SelectsPrice.SaleLabel)
        if (isPromotion) add(SelectsPrice.PromotionLabel)
        if (isSale || isPromotion) add(SelectsPrice.StrikePrice)
        add(SelectsPrice.FinalPrice)
        if (region == null || region.equals(REGION_BRAZIL, ignoreCase = true)) add(SelectsPrice.Installments)
        add(SelectsPrice.CreditReward)
        add(SelectsPrice.TaxInformation)
    }
}

private const val REGION_BRAZIL = "BR"
