package com.raldeno.domain.usecase.price.component.builder

import com.raldeno.domain.usecase.price.GetFinalPriceUseCase
import com.raldeno.domain.usecase.price.GetFormatPriceUseCase
import com.raldeno.domain.usecase.price.business.PriceStrategy
import com.raldeno.domain.usecase.price.configuration.PriceDisplayConfiguration
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.product.PriceComponentProductPrice

/**
 * DSL (Domain Specific Language) function to create price components using a builder pattern.
 *
 * Example usage:
 * ```
 * val components = buildPriceComponents(price, configuration) {
 *     addTaxInformation()
 *     addFinalPrice()
 *     addBestPrice()
 * }
 * ```
 */
fun buildPriceComponents(
    priceComponentProductPrice: PriceComponentProductPrice,
    configuration: PriceDisplayConfiguration,
    priceStrategy: PriceStrategy = PriceStrategy.BasePrice,
    block: PriceComponentsBuilder.() -> Unit
): List<PriceComponent> {
    // A new builder is created on every call, so components never carry over between calls. They
    // appear in the order the block calls the add methods. Calling the same method twice adds its
    // component twice.
    return PriceComponentsBuilder(
        priceComponentProductPrice = priceComponentProductPrice,
        configuration = configuration,
        priceStrategy = priceStrategy
    ).apply(block).build()
}

/**
 * Builds the components from [block], given the formatted strike (old) and final (new) prices of [priceStrategy].
 */
fun buildPriceComponents(
    priceComponentProductPrice: PriceComponentProductPrice,
    configuration: PriceDisplayConfiguration,
    priceStrategy: PriceStrategy = PriceStrategy.BasePrice,
    getFormatPriceUseCase: GetFormatPriceUseCase = GetFormatPriceUseCase(),
    block: PriceComponentsBuilder.(old: String, new: String) -> List<PriceComponent>
): List<PriceComponent> {
    val old = getFormatPriceUseCase(priceStrategy.getStrikePrice(priceComponentProductPrice))
    val new = getFormatPriceUseCase(GetFinalPriceUseCase()(priceStrategy, priceComponentProductPrice))
    return PriceComponentsBuilder(
        priceComponentProductPrice = priceComponentProductPrice,
        configuration = configuration,
        priceStrategy = priceStrategy
    ).block(old, new)
}
