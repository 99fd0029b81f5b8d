/*
 * Sealed set of price view variants that each carry only a list of DSPriceComponent, so the
 * subclass type alone tells them apart.
 */
package com.raldeno.branding.ds.compose.priceview

/**
 * Reads of pricingComponentList always return the list passed to the subclass, never the base
 * default empty list.
 */
sealed class DSPriceViewState(open val pricingComponentList: List<DSPriceComponent> = emptyList()) {
    data class DSPriceViewHorizontal(override val pricingComponentList: List<DSPriceComponent>): DSPriceViewState()
    data class DSPriceViewVerticalStart(override val pricingComponentList: List<DSPriceComponent>): DSPriceViewState()
    data class DSPriceSimplificationViewHorizontal(override val pricingComponentList: List<DSPriceComponent>): DSPriceViewState()
    data class DSPriceSimplificationViewVerticalStart(override val pricingComponentList: List<DSPriceComponent>): DSPriceViewState()
    data class DSPriceViewAddedToBagHorizontal(override val pricingComponentList: List<DSPriceComponent>): DSPriceViewState()
}
