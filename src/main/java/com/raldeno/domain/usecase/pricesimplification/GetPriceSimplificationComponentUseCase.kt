/*
 * Builds the list of price display components for a product by choosing a
 * PriceSimplificationComponentStrategy. A candidate list is built in priority order from one
 * shared display configuration: BestPrice comes first, and only when
 * codeGuards.isBestPriceEnabled() returns true, then RegularPrice. The first candidate whose
 * canHandle accepts the product price and display context creates the components. If none accepts,
 * a new RegularPrice creates them anyway. The codeGuards service is taken from DIFactory unless
 * the caller passes one.
 */
package com.raldeno.domain.usecase.pricesimplification

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.pricesimplification.configuration.PriceSimplificationDisplayConfigurationProvider
import com.raldeno.domain.usecase.pricesimplification.strategies.PriceSimplificationComponentStrategy
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.product.PriceComponentProductPrice

@UseCaseComponent
class GetPriceSimplificationComponentUseCase(
    private val codeGuards: CodeGuardsService = DIFactory.let { factory ->
        val service = factory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        factory.checkInstance(service, CodeGuardsService::class.java)
        service!!
    },
) {
    // Computed once, when the object is built, and only true when both isFFCreditsV1Enabled() and
    // isShowCreditsOnWishlistEnabled() return true; later calls on this instance reuse the stored
    // value.
    private val isCreditsEnabled = codeGuards.isFFCreditsV1Enabled() && codeGuards.isShowCreditsOnWishlistEnabled()

    operator fun invoke(
        priceComponentProductPrice: PriceComponentProductPrice,
        priceDisplayContext: PriceDisplayContext,
    ): List<PriceComponent> {
        // One configuration built from the display context is shared by every candidate strategy
        // and by the fallback.
        return PriceSimplificationDisplayConfigurationProvider.BaseConfiguration(priceDisplayContext)
            .let { config ->
                mutableListOf(
                    if (codeGuards.isBestPriceEnabled()) {
                        // Listed before RegularPrice so that it wins whenever both could handle
                        // the product.
                        PriceSimplificationComponentStrategy.BestPrice(
                            configuration = config,
                            isCreditsEnabled = isCreditsEnabled,
                            isBestPriceEnabled = codeGuards.isBestPriceEnabled(),
                        )
                    } else {
                        // This null is removed by filterNotNull, which leaves RegularPrice as the
                        // only candidate.
                        null
                    },
                    PriceSimplificationComponentStrategy.RegularPrice(
                        configuration = config,
                        isCreditsEnabled = isCreditsEnabled,
                        isBestPriceEnabled = codeGuards.isBestPriceEnabled(),
                    ),
                )
                    .filterNotNull()
                    .firstOrNull {
                        // If no candidate accepts, including a RegularPrice whose canHandle
                        // returns false, the elvis branch still builds the components with
                        // RegularPrice.
                        it.canHandle(priceComponentProductPrice, priceDisplayContext)
                    }?.createComponents(priceComponentProductPrice)
                    ?: PriceSimplificationComponentStrategy.RegularPrice(
                        configuration = config,
                        isCreditsEnabled = isCreditsEnabled,
                        isBestPriceEnabled = codeGuards.isBestPriceEnabled(),
                    )
                        .createComponents(priceComponentProductPrice)
            }
    }
}
