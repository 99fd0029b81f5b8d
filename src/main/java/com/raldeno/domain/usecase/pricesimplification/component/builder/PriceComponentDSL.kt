/*
 * Turns a product price and display configuration into an ordered list of price components by
 * driving a PriceSimplificationComponentsBuilder. One overload hands the builder to a
 * caller-supplied block. The other asks a rule function for a list of SelectsPrice values and maps
 * each to at most one builder call. Both finish with build, so the list order is the order of the
 * add calls.
 */
package com.raldeno.domain.usecase.pricesimplification.component.builder

import com.raldeno.domain.usecase.pricesimplification.business.PriceSimplificationStrategy
import com.raldeno.domain.usecase.pricesimplification.configuration.PriceSimplificationDisplayConfiguration
import com.raldeno.domain.usecase.pricesimplification.strategies.SelectsPrice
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
    // The block may call the add methods in any order and may set isOnSale or isOnPromotion; the
    // flags only change the final price row if they are set before addFinalPrice is called.
    return PriceSimplificationComponentsBuilder(
        priceComponentProductPrice = priceComponentProductPrice,
        configuration = configuration,
        priceSimplificationStrategy = priceStrategy
    ).apply(block).build()
}

/**
 * Builds the components that the [priceRules] select for [priceComponentProductPrice], in rule order;
 * the best price row is added once however many [SelectsPrice.GetItFor] rules there are.
 */
public fun buildPriceSimplificationComponents(
    priceComponentProductPrice: PriceComponentProductPrice,
    config: PriceSimplificationDisplayConfiguration,
    priceType: PriceSimplificationStrategy = PriceSimplificationStrategy.BasePrice,
    priceRules: (PriceComponentProductPrice, PriceSimplificationDisplayConfiguration) -> List<SelectsPrice>,
): List<PriceComponent> {
    val builder = PriceSimplificationComponentsBuilder(
        priceComponentProductPrice = priceComponentProductPrice,
        configuration = config,
        priceSimplificationStrategy = priceType
    )
    val rules = priceRules(priceComponentProductPrice, config)
    // Both flags are set from the whole rule list before any row is added, so addFinalPrice sees
    // them even when FinalPrice comes before SaleLabel or PromotionLabel in the list.
    builder.isOnSale = SelectsPrice.SaleLabel in rules
    builder.isOnPromotion = SelectsPrice.PromotionLabel in rules
    // For rules [GetItFor, FinalPrice, GetItFor] the output is best price then final price; this
    // flag makes the later GetItFor entries skip.
    var bestPriceAdded = false
    rules.forEach { rule ->
        when (rule) {
            is SelectsPrice.GetItFor -> if (!bestPriceAdded) {
                builder.addBestPrice()
                bestPriceAdded = true
            }
            SelectsPrice.SaleLabel -> builder.addSaleLabel()
            SelectsPrice.PromotionLabel -> builder.addPromotionLabel()
            SelectsPrice.StrikePrice -> builder.addStrikeBasePrice()
            SelectsPrice.FinalPrice -> builder.addFinalPrice()
            SelectsPrice.Installments -> builder.addInstallments()
            SelectsPrice.CreditReward -> builder.addCreditReward()
            SelectsPrice.TaxInformation -> builder.addTaxInformation()
        }
    }
    return builder.build()
}
