package com.raldeno.domain.usecase.pricesimplification.configuration.orientation

import com.raldeno.data.providers.ResourceProvider
import com.raldeno.domain.R
import com.raldeno.domain.usecase.price.GetFormatPriceUseCase
import com.raldeno.domain.usecase.price.component.factory.PriceComponentFactory
import com.raldeno.domain.usecase.pricesimplification.component.factory.PriceSimplificationComponentFactory
import com.raldeno.domain.usecase.pricesimplification.configuration.PriceSimplificationDisplayConfiguration
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceType
import com.raldeno.domainmodels.product.Promotions
import com.raldeno.domainmodels.product.Sales

/**
 * Defines how to display labels based on orientation for frontend.
 *
 * This sealed interface separates orientation-specific logic in price simplification.
 */
sealed interface OrientationPriceSimplificationHandler {
    companion object

    /**
     * Handles components when the app is in vertical mode (portrait orientation).
     *
     * **Business Logic:**
     * - Shows a promotion label for each promotion that has a price
     * - Shows a sale label with the discounted amount when there is a discount
     * - Uses the enhanced sale label formatting when configured
     */
    class Vertical(
        private val resourceProvider: ResourceProvider,
        private val getFormatPriceUseCase: GetFormatPriceUseCase,
        private val configuration: PriceSimplificationDisplayConfiguration,
    ) : OrientationPriceSimplificationHandler {
        companion object {
            const val MINIMUM_PERCENTAGE_FOR_ENHANCED_LABEL = 10
        }
        /**
         * Promotions whose price is null are dropped, so an empty or all-null input gives an empty
         * list.
         */
        override fun createPromotionLabels(promotions: List<Promotions>): List<PriceComponent> =
            promotions.mapNotNull { promotion ->
                promotion.price?.toDouble()?.let { price ->
                    // Calculate final price based on configuration
                    val finalPrice = if (configuration.showDecimalPrices) {
                        price
                    } else {
                        // Truncates toward negative infinity, e.g. 19.99 becomes 19.0, so the
                        // shown discount is never larger than the real one.
                        kotlin.math.floor(price) // Remove decimals when configured
                    }
                    val priceString = getFormatPriceUseCase(finalPrice, false, !configuration.showDecimalPrices)
                    PriceComponentFactory.createLabel(
                        description = "(${promotion.displayName ?: resourceProvider.getString(R.string.promotion_label)})",
                        content = "-$priceString",
                        priceType = PriceType.PROMOTION_LABEL,
                    )
                }
            }

        override fun createSaleLabel(sale: Sales): PriceComponent? {
            // Truncates rather than rounds: 9.7 becomes 9 and falls below the enhanced threshold,
            // and anything under 1.0 becomes 0 and yields no label.
            val discount = sale.percentage.toInt()
            // With showSaleLabel set, the number is passed without a percent sign.
            val discountString = if (configuration.showSaleLabel) {
                "$discount"
            } else {
                "$discount%"
            }
            val saleLabel = if (configuration.showEnhancedSaleLabel) {
                val saleString = if (discount >= MINIMUM_PERCENTAGE_FOR_ENHANCED_LABEL) {
                    resourceProvider.getString(R.string.product_sale_rate_label, discountString)
                } else {
                    resourceProvider.getString(R.string.toolbar_title_sale)
                }
                "($saleString)"
            } else {
                "(${resourceProvider.getString(R.string.toolbar_title_sale)})"
            }
            // Calculate final price based on configuration
            val unadjustedSale = sale.price * sale.quantity
            // For example, a price of 12.99 and a quantity of 2 give 25.98, which shows as 25 when
            // decimals are off.
            val finalSalePrice = if (configuration.showDecimalPrices) {
                unadjustedSale
            } else {
                kotlin.math.floor(unadjustedSale) // Remove decimals when configured
            }
            val saleString = getFormatPriceUseCase(finalSalePrice, false, !configuration.showDecimalPrices)
            val saleValue = "-$saleString"
            // Only create label if there's actually a discount
            return if (discount != 0) {
                // The check uses the truncated discount, so a 0.4% sale returns null even when the
                // sale amount is non-zero.
                PriceComponentFactory.createLabel(saleLabel, saleValue, PriceType.SALE_LABEL)
            } else {
                null
            }
        }
    }

    /**
     * Handles components when the app is in horizontal mode (landscape orientation).
     *
     * **Business Logic:**
     * - No promotion labels displayed
     * - Simple sale percentage label only when significant (>=10%)
     */
    class Horizontal : OrientationPriceSimplificationHandler {
        override fun createPromotionLabels(promotions: List<Promotions>): List<PriceComponent> {
            // Landscape never shows promotion labels, whatever the input.
            return emptyList()
        }

        override fun createSaleLabel(sale: Sales): PriceComponent? {
            // Compares the raw percentage, so 9.99 gives null and 10.0 gives "-10%". For positive
            // values this matches the Vertical threshold, which uses the truncated value.
            return if (sale.percentage < 10.0) {
                null
            } else {
                val discountString = "-${sale.percentage.toInt()}%"
                val saleLabel = discountString
                PriceSimplificationComponentFactory.createLabel(null, saleLabel, PriceType.SALE_LABEL)
            }
        }
    }

    /**
     * Creates promotion labels based on orientation-specific display rules.
     */
    fun createPromotionLabels(promotions: List<Promotions>): List<PriceComponent>

    /**
     * Creates a sale label based on orientation-specific formatting rules.
     */
    fun createSaleLabel(sale: Sales): PriceComponent?
}
