package com.raldeno.branding.widgets.expandable.sizeguide

import java.text.NumberFormat

/**
 * Sealed, so a when over these covers both states: the price and call-to-action button, or the
 * sold-out text.
 */
sealed class FFbSizeGuideActionViews {

    /**
     * Enclosing data to update [FFbSizeGuideActionView] main actions button
     */
    data class ActionView(
        val priceInclTaxes: Double,
        val priceWithoutPromotion: Double,
        val cta: String,
        val currencyPriceFormat: NumberFormat
    ) : FFbSizeGuideActionViews()

    /**
     * Enclosing data to update [FFbSizeGuideActionView] Sold Out text view
     */
    data class SoldOutView(
        val text: String
    ) : FFbSizeGuideActionViews()
}
