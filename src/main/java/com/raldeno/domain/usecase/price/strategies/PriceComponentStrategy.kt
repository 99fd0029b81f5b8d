/*
 * Strategies that each decide whether they apply to a product price in a display context and then
 * build that price's components. BestPrice applies only when a best price exists and the context
 * asks for GET_IT_FOR. RegularPrice accepts every input, so it can act as the catch-all. Both read
 * their display configuration once at construction and delegate to buildPriceComponents with their
 * PriceStrategy. Each supplies a lambda that puts an optional listing-page label in front of its
 * single price component.
 */
package com.raldeno.domain.usecase.price.strategies

import com.raldeno.domain.usecase.price.business.PriceStrategy
import com.raldeno.domain.usecase.price.component.builder.buildPriceComponents
import com.raldeno.domain.usecase.price.component.factory.PriceComponentFactory
import com.raldeno.domain.usecase.price.configuration.PriceDisplayConfiguration
import com.raldeno.domain.usecase.price.configuration.PriceDisplayConfigurationProvider
import com.raldeno.domainmodels.price.BestPriceMode
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.price.PriceType
import com.raldeno.domainmodels.product.PriceComponentProductPrice

/**
 * Callers should check canHandle before calling createComponents; createComponents itself does not
 * repeat that check.
 */
internal sealed interface PriceComponentStrategy {
    /**
     * Decides from the price data and the display context alone, without building anything.
     */
    fun canHandle(
        priceComponentProductPrice: PriceComponentProductPrice,
        priceDisplayContext: PriceDisplayContext
    ): Boolean

    /**
     * Turns the old and new values supplied by buildPriceComponents into the component list.
     */
    fun createComponents(
        priceComponentProductPrice: PriceComponentProductPrice
    ): List<PriceComponent>

    /**
     * The feature flags are passed unchanged to getListingPageLabelComponent and do not affect
     * canHandle.
     */
    class BestPrice(
        private val priceStrategy: PriceStrategy = PriceStrategy.BestPrice,
        config: PriceDisplayConfigurationProvider,
        private val isCreditsEnabled: Boolean,
        private val isBestPriceEnabled: Boolean
    ) : PriceComponentStrategy {
        // The provider is queried once here, so each later call reuses this same configuration
        // object.
        private val configuration: PriceDisplayConfiguration = config.getConfig()

        // Both conditions are required: a best price in any other mode falls through to other
        // strategies.
        override fun canHandle(
            priceComponentProductPrice: PriceComponentProductPrice,
            priceDisplayContext: PriceDisplayContext
        ): Boolean =
            priceComponentProductPrice.bestPrice != null
                && priceDisplayContext.bestPriceMode == BestPriceMode.GET_IT_FOR

        override fun createComponents(
            priceComponentProductPrice: PriceComponentProductPrice
        ): List<PriceComponent> =
            buildPriceComponents(
                priceComponentProductPrice,
                configuration,
                priceStrategy
            ) { old, new ->
                val priceComponents = listOf(
                    PriceComponentFactory.createBestPrice(old, new)
                )
                // listOfNotNull drops a null label, so the lambda returns either the best-price
                // component alone or the label followed by it.
                listOfNotNull(
                    getListingPageLabelComponent(
                        priceComponentProductPrice = priceComponentProductPrice,
                        configuration = configuration,
                        featureCreditsEnabled = isCreditsEnabled,
                        featureBestPriceEnabled = isBestPriceEnabled,
                        bestPriceComponent = priceComponents.firstOrNull { it.priceType == PriceType.BEST_PRICE }
                    )
                ).plus(priceComponents)
            }
    }

    /**
     * Same assembly as BestPrice, but it uses the base-price strategy and factory method.
     */
    class RegularPrice(
        private val priceStrategy: PriceStrategy = PriceStrategy.BasePrice,
        config: PriceDisplayConfigurationProvider,
        private val isCreditsEnabled: Boolean,
        private val isBestPriceEnabled: Boolean
    ) : PriceComponentStrategy {
        /**
         * As in BestPrice, the configuration is fixed when the strategy is constructed.
         */
        private val configuration: PriceDisplayConfiguration = config.getConfig()

        /**
         * Returns true unconditionally, so this strategy never rejects an input.
         */
        override fun canHandle(
            priceComponentProductPrice: PriceComponentProductPrice,
            priceDisplayContext: PriceDisplayContext
        ): Boolean = true

        override fun createComponents(
            priceComponentProductPrice: PriceComponentProductPrice
        ): List<PriceComponent> =
            buildPriceComponents(priceComponentProductPrice, configuration, priceStrategy) { old, new ->
                val priceComponents = listOf(PriceComponentFactory.createBasePrice(old, new))
                // The bestPriceComponent lookup searches only the single base-price component
                // built just above.
                listOfNotNull(
                    getListingPageLabelComponent(
                        priceComponentProductPrice = priceComponentProductPrice,
                        configuration = configuration,
                        featureCreditsEnabled = isCreditsEnabled,
                        featureBestPriceEnabled = isBestPriceEnabled,
                        bestPriceComponent = priceComponents.firstOrNull { it.priceType == PriceType.BEST_PRICE }
                    )
                ).plus(priceComponents)
            }
    }
}
