package com.raldeno.domain.usecase.pricesimplification.component.builder

import com.raldeno.domain.usecase.pricesimplification.business.PriceSimplificationStrategy
import com.raldeno.domain.usecase.pricesimplification.configuration.PriceSimplificationDisplayConfiguration
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.product.PriceComponentProductPrice

/**
 * DSL function that takes a [PriceComponentProductPrice] object to create a price component list
 */
public fun buildPriceSimplificationComponents(
    priceComponentProductPrice: PriceComponentProductPrice,
    configuration: PriceSimplificationDisplayConfiguration,
    priceStrategy: PriceSimplificationStrategy = PriceSimplificationStrategy.BasePrice,
    block: PriceSimplificationComponentsBuilder.() -> Unit
): List<PriceComponent> {
    // Components come out in the order the block calls the add functions. The builder is used for
    // this one call only, and build returns a copy of its list.
    return PriceSimplificationComponentsBuilder(
        priceComponentProductPrice = priceComponentProductPrice,
        configuration = configuration,
        priceSimplificationStrategy = priceStrategy
    ).apply(block).build()
}
