/*
 * Picks and runs one way of building price simplification components. A caller asks each
 * strategy's canHandle for a product price and display context, then calls createComponents on the
 * one that accepts. Both strategies pass the provider's config and a rules lambda to
 * buildPriceSimplificationComponents. The lambda reads the base rules with no region, an
 * unauthenticated user and both feature flags off, then adds or removes the GetItFor rule.
 * BestPrice accepts only some prices, while RegularPrice accepts all of them.
 */
package com.raldeno.domain.usecase.pricesimplification.strategies

import com.raldeno.domain.usecase.pricesimplification.business.PriceSimplificationStrategy
import com.raldeno.domain.usecase.pricesimplification.component.builder.buildPriceSimplificationComponents
import com.raldeno.domain.usecase.pricesimplification.configuration.PriceSimplificationDisplayConfigurationProvider
import com.raldeno.domainmodels.price.BestPriceMode
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.product.PriceComponentProductPrice

/**
 * Strategy for composing price simplification components.
 *
 * Each strategy decides whether it can handle a product price in a given display context
 * and builds the components with the configuration from the configuration provider.
 */
sealed interface PriceSimplificationComponentStrategy {
    /**
     * Tells whether this strategy applies. createComponents does not repeat this check, so callers
     * must run it first.
     */
    fun canHandle(
        priceComponentProductPrice: PriceComponentProductPrice,
        priceDisplayContext: PriceDisplayContext,
    ): Boolean

    /**
     * Builds the component list for the price, with the configuration read from the provider at
     * call time.
     */
    fun createComponents(priceComponentProductPrice: PriceComponentProductPrice): List<PriceComponent>

    /**
     * Strategy for bestPrice priority pricing.
     *
     * Handles products that have a bestPrice when the display context uses the 'get it for' mode.
     */
    class BestPrice(
        private val priceStrategy: PriceSimplificationStrategy = PriceSimplificationStrategy.BestPrice,
        private val configuration: PriceSimplificationDisplayConfigurationProvider,
        private val isCreditsEnabled: Boolean,
        private val isBestPriceEnabled: Boolean,
    ) : PriceSimplificationComponentStrategy {
        // Returns true only when a bestPrice exists and the mode is GET_IT_FOR. If either
        // condition fails, another strategy must handle the price.
        override fun canHandle(
            priceComponentProductPrice: PriceComponentProductPrice,
            priceDisplayContext: PriceDisplayContext,
        ): Boolean =
            priceComponentProductPrice.bestPrice != null &&
                priceDisplayContext.bestPriceMode == BestPriceMode.GET_IT_FOR

        // The rules always come from the BestPrice object. priceStrategy is passed only as
        // priceType, and the builder hands the lambda back as pt.
        override fun createComponents(priceComponentProductPrice: PriceComponentProductPrice): List<PriceComponent> =
            buildPriceSimplificationComponents(
                priceComponentProductPrice = priceComponentProductPrice,
                config = configuration.config,
                priceType = priceStrategy,
                priceRules = { pcp, pt ->
                    PriceSimplificationStrategy
                        .BestPrice
                        .getPriceRules(
                            region = null,
                            isAuthenticated = false,
                            priceComponentProductPrice = pcp,
                            isFeatureBestSaleEnabled = false,
                            isFeatureBestPriceEnabled = false,
                            pt,
                        ).let { rules ->
                            if (pcp.bestPrice != null &&
                                (
                                    !rules.any { it is SelectsPrice.GetItFor } ||
                                        pcp.bestPrice?.shouldLabelBePrecededByGetItFor() == true
                                )
                            ) {
                                // Runs when a bestPrice exists and either no GetItFor rule is
                                // present or the bestPrice asks for a leading "get it for". In the
                                // second case the rule is appended even if one exists: [A,
                                // GetItFor] becomes [A, GetItFor, GetItFor(true)].
                                rules + SelectsPrice.GetItFor(isForBestDeal = true)
                            } else {
                                // Every GetItFor rule is removed when bestPrice is null, or when
                                // one already exists and the bestPrice does not ask to be preceded
                                // by it.
                                rules.filterNot { rule -> rule is SelectsPrice.GetItFor }
                            }
                        }
                },
            )
    }

    /**
     * Strategy for regular price priority pricing.
     *
     * Fallback strategy that handles any product price using the base price.
     */
    class RegularPrice(
        private val priceStrategy: PriceSimplificationStrategy = PriceSimplificationStrategy.BasePrice,
        private val configuration: PriceSimplificationDisplayConfigurationProvider,
        private val isCreditsEnabled: Boolean,
        private val isBestPriceEnabled: Boolean,
    ) : PriceSimplificationComponentStrategy {
        /**
         * Accepts every input. Wherever strategies are tried in order, this one must come after
         * BestPrice, or BestPrice is never reached.
         */
        override fun canHandle(
            priceComponentProductPrice: PriceComponentProductPrice,
            priceDisplayContext: PriceDisplayContext,
        ): Boolean = true // Always can handle regular price

        /**
         * Same build as BestPrice, but the rules come from the BasePrice strategy.
         */
        override fun createComponents(priceComponentProductPrice: PriceComponentProductPrice): List<PriceComponent> =
            buildPriceSimplificationComponents(
                priceComponentProductPrice = priceComponentProductPrice,
                config = configuration.config,
                priceType = priceStrategy,
                priceRules = { pcp, pt ->
                    PriceSimplificationStrategy
                        .BasePrice
                        .getPriceRules(
                            region = null,
                            isAuthenticated = false,
                            priceComponentProductPrice = pcp,
                            isFeatureBestSaleEnabled = false,
                            isFeatureBestPriceEnabled = false,
                            pt,
                        ).let { rules ->
                            if (pcp.basePrice != null &&
                                !rules.any { it is SelectsPrice.GetItFor } &&
                                pcp.salePrice != null
                            ) {
                                // Appended only when both basePrice and salePrice are set and no
                                // GetItFor rule exists. For example, [A] becomes [A,
                                // GetItFor(true)]. The result then holds exactly one GetItFor.
                                rules + SelectsPrice.GetItFor(isForBestDeal = true)
                            } else {
                                // Otherwise all GetItFor rules are dropped, even an existing one
                                // when both prices are set. The output therefore never holds more
                                // than one.
                                rules.filterNot { rule -> rule is SelectsPrice.GetItFor }
                            }
                        }
                },
            )
    }
}
