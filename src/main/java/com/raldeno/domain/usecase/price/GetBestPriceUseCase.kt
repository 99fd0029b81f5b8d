/*
 * Decides whether a product's best-price line is shown, and with what wording. The
 * auto-applied-promo flag from CodeGuardsService chooses both the use case that computes the base
 * final price and the display configuration that is read. The price is formatted by
 * GetFormatPriceUseCase and paired with a localized message chosen by the configured
 * BestPriceMode. A null result means no line is shown, either because the product has no bestPrice
 * or because the mode hides it.
 */
package com.raldeno.domain.usecase.price

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.providers.ResourceProvider
import com.raldeno.domain.R
import com.raldeno.domain.usecase.price.business.PriceStrategy
import com.raldeno.domain.usecase.price.configuration.PriceDisplayConfiguration
import com.raldeno.domain.usecase.pricesimplification.GetFinalPriceSimplificationUseCase
import com.raldeno.domain.usecase.pricesimplification.business.PriceSimplificationStrategy
import com.raldeno.domain.usecase.pricesimplification.configuration.PriceSimplificationDisplayConfiguration
import com.raldeno.domainmodels.price.BestPriceMode
import com.raldeno.domainmodels.product.PriceComponentProductPrice

class GetBestPriceUseCase(
    private val configuration: PriceDisplayConfiguration? = null,
    private val priceSimplificationConfiguration: PriceSimplificationDisplayConfiguration? = null,
    private val resourceProvider: ResourceProvider =
        (DIFactory.factoryStrategy.getInstanceOf(ResourceProvider::class.java) as? ResourceProvider)
            .also { DIFactory.checkInstance(it, ResourceProvider::class.java) }!!,
    private val getFormatPriceUseCase: GetFormatPriceUseCase = GetFormatPriceUseCase(),
    private val getFinalPriceUseCase: GetFinalPriceUseCase = GetFinalPriceUseCase(),
    private val getFinalPriceSimplificationUseCase: GetFinalPriceSimplificationUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetFinalPriceSimplificationUseCase::class.java) as? GetFinalPriceSimplificationUseCase)
            .also { DIFactory.checkInstance(it, GetFinalPriceSimplificationUseCase::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!
) {
    operator fun invoke(priceComponentProductPrice: PriceComponentProductPrice): BestPriceResult? {
        // With the flag on, the price-simplification use case computes the price; otherwise
        // GetFinalPriceUseCase does. Both use the BasePrice strategy.
        val divergentFinalPrice =
            if (codeGuardsService.isAutoAppliedPromoEnabled) {
                getFinalPriceSimplificationUseCase(
                    PriceSimplificationStrategy.BasePrice,
                    priceComponentProductPrice
                )
            } else {
                getFinalPriceUseCase(PriceStrategy.BasePrice, priceComponentProductPrice)
            }

        // A price of zero or below becomes an empty string, so any message built below carries no
        // amount.
        val priceStr =
            if (divergentFinalPrice > 0.0)
                getFormatPriceUseCase(divergentFinalPrice)
            else
                ""

        // The configuration for the active path may be null, since both constructor parameters
        // default to null.
        val selectedConfiguration =
            if (codeGuardsService.isAutoAppliedPromoEnabled) priceSimplificationConfiguration
            else configuration

        // A null configuration gives a null mode. A null mode falls into the else branch below and
        // shows the "get it for" message.
        val bestPriceMode = when (selectedConfiguration) {
            is PriceSimplificationDisplayConfiguration -> selectedConfiguration.bestPriceMode
            is PriceDisplayConfiguration -> selectedConfiguration.bestPriceMode
            else -> null
        }

        return when (bestPriceMode) {
            // The message is fetched without a format argument, but value still holds the
            // formatted price.
            BestPriceMode.ALREADY_BEST_PRICE -> {
                if (priceComponentProductPrice.bestPrice != null)
                    BestPriceResult(
                        resourceProvider.getString(R.string.best_price_getting_lowest_price),
                        priceStr
                    )
                else null
            }
            BestPriceMode.NOT_DISPLAY_ON_SCREEN -> null
            else -> {
                if (priceComponentProductPrice.bestPrice != null)
                    BestPriceResult(
                        resourceProvider.getString(
                            R.string.best_price_get_it_for,
                            priceStr
                        ), priceStr
                    )
                else null
            }
        }
    }
}
