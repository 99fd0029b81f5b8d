/*
 * Decides how a product's price is split into display components. Feature flags are read from
 * CodeGuardsService once, during construction. They decide whether a best-price strategy exists
 * and whether credits are enabled. invoke then asks the strategies, in list order, whether they
 * can handle the price in the given display context. The first match builds the components; if
 * none matches, a fresh regular-price strategy builds them. The flags are not read again after
 * construction, so a flag change only applies to a new instance.
 */
package com.raldeno.domain.usecase.price

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.usecase.price.configuration.PriceDisplayConfigurationProvider
import com.raldeno.domain.usecase.price.strategies.PriceComponentStrategy
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.product.PriceComponentProductPrice

class GetPriceComponentUseCase(
    private val priceDisplayContext: PriceDisplayContext,
    private val configurationProvider: PriceDisplayConfigurationProvider =
        PriceDisplayConfigurationProvider.BaseConfiguration(priceDisplayContext),
    private val codeGuardsService: CodeGuardsService = DIFactory.let { factory ->
        val instance = factory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        factory.checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    },
) {
    // This constructor takes only the context, keeps the base configuration and resolves
    // CodeGuardsService through DIFactory. The as? cast yields null for an instance of another
    // type, and checkInstance runs before !! dereferences it.
    constructor(priceDisplayContext: PriceDisplayContext) : this(
        priceDisplayContext,
        codeGuardsService = DIFactory.let { factory ->
            val instance = factory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
            factory.checkInstance(instance, CodeGuardsService::class.java)
            instance!!
        },
    )

    // Credits count as enabled only when both flags are true. The result is computed once and
    // passed unchanged to every strategy built here and to the fallback in invoke.
    private val creditsOnWishlistEnabled: Boolean = when {
        codeGuardsService.isFFCreditsV1Enabled() && codeGuardsService.isShowCreditsOnWishlistEnabled() -> true
        else -> false
    }

    // List order is the matching priority: when the best-price flag is on, BestPrice is asked
    // before RegularPrice, and RegularPrice is always the last entry.
    private val strategies: List<PriceComponentStrategy> = buildList {
        if (codeGuardsService.isBestPriceEnabled) {
            add(
                PriceComponentStrategy.BestPrice(
                    config = configurationProvider,
                    isCreditsEnabled = creditsOnWishlistEnabled,
                    isBestPriceEnabled = codeGuardsService.isBestPriceEnabled,
                ),
            )
        }

        add(
            PriceComponentStrategy.RegularPrice(
                config = configurationProvider,
                isCreditsEnabled = creditsOnWishlistEnabled,
                isBestPriceEnabled = codeGuardsService.isBestPriceEnabled,
            ),
        )
    }

    operator fun invoke(
        priceComponentProductPrice: PriceComponentProductPrice,
    ): List<PriceComponent> {
        // If no strategy accepts the price, a new RegularPrice with the same config and flags
        // builds the components. The result is therefore never null, even when
        // RegularPrice.canHandle rejects the input.
        return strategies.firstOrNull { it.canHandle(priceComponentProductPrice, priceDisplayContext) }
            ?.createComponents(priceComponentProductPrice)
            ?: PriceComponentStrategy.RegularPrice(
                config = configurationProvider,
                isCreditsEnabled = creditsOnWishlistEnabled,
                isBestPriceEnabled = codeGuardsService.isBestPriceEnabled,
            ).createComponents(priceComponentProductPrice)
    }
}
