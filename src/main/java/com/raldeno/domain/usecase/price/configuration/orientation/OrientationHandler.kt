/*
 * Builds the promotion and sale label components of a price display in two layouts, chosen by
 * which implementation is created. Vertical uses the resource provider, the price formatter and
 * the display configuration to make one label per priced promotion and a sale label that shows the
 * amount saved. Horizontal needs only the configuration: it makes a single promotion label from
 * the first promotion, and a sale label that shows just the percentage. Both layouts return no
 * sale label below ten percent. No state is shared between calls, since each instance holds only
 * its constructor dependencies.
 */
package com.raldeno.domain.usecase.price.configuration.orientation

import com.raldeno.data.providers.ResourceProvider
import com.raldeno.domain.R
import com.raldeno.domain.usecase.price.GetFormatPriceUseCase
import com.raldeno.domain.usecase.price.component.factory.PriceComponentFactory
import com.raldeno.domain.usecase.price.configuration.PriceDisplayConfiguration
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceType
import com.raldeno.domainmodels.product.Promotions
import com.raldeno.domainmodels.product.Sales
import kotlin.math.floor

/**
 * Callers pick the layout by instantiating Vertical or Horizontal; both build their components
 * through PriceComponentFactory.createLabel.
 */
internal interface OrientationHandler {

    /**
     * Returns the labels for the given promotions; how many labels come back depends on the
     * layout.
     */
    fun createPromotionLabels(promotions: List<Promotions>): List<PriceComponent>

    /**
     * Returns null when the sale discount is too small to show a label.
     */
    fun createSaleLabel(
        sale: Sales
    ): PriceComponent?

    class Vertical(
        private val resourceProvider: ResourceProvider,
        private val getFormatPriceUseCase: GetFormatPriceUseCase,
        private val configuration: PriceDisplayConfiguration
    ) : OrientationHandler {

        // Promotions with a null price are dropped by mapNotNull, so the result can be shorter
        // than the input or empty.
        override fun createPromotionLabels(promotions: List<Promotions>): List<PriceComponent> =
            promotions.mapNotNull { promotion ->
                promotion.price?.run {
                    PriceComponentFactory.createLabel(
                        description = if (configuration.showPromotionPercentage) {
                            // The percentage is truncated, so 15.7 becomes "-15%"; a zero or
                            // negative value leaves the description null.
                            promotion.promotionPercentage?.toInt()
                                ?.takeIf { it > 0 }
                                ?.run { "-${this}%" }
                        } else {
                            // Falls back to the generic promotion string resource when the
                            // promotion has no display name.
                            promotion.displayName
                                ?: resourceProvider.getString(R.string.promotion_label)
                        },
                        content = floor(toDouble())
                            .let { getFormatPriceUseCase(it) }
                            .let { "-$it" },
                        priceType = PriceType.PROMOTION_LABEL
                    )
                }
            }

        // A 25.9 percent sale gives discount 25, and the content is the floored price times
        // quantity, so 3.75 × 2 = 7.5 becomes "-" plus the formatted 7.0.
        override fun createSaleLabel(sale: Sales): PriceComponent? {
            val discount = sale.percentage.toInt()

            // When showSaleLabel is set, the number goes into the text without a percent sign, so
            // the string resource supplies any formatting around it.
            val salePercentage = if (configuration.showSaleLabel)
                discount.toString()
            else
                "$discount%"

            // The rate text is used only when the enhanced label is enabled and the truncated
            // discount reaches the threshold; otherwise the plain sale title is used.
            val saleText = if (configuration.showEnhancedSaleLabel) {
                if (discount >= MINIMUM_PERCENTAGE_FOR_ENHANCED_LABEL)
                    resourceProvider.getString(R.string.product_sale_rate_label, salePercentage)
                else
                    resourceProvider.getString(R.string.toolbar_title_sale)
            } else {
                resourceProvider.getString(R.string.toolbar_title_sale)
            }

            // This check uses the untruncated percentage, so 9.5 returns null even though saleText
            // was already resolved above.
            return if (sale.percentage < MINIMUM_PERCENTAGE_FOR_ENHANCED_LABEL)
                null
            else {
                PriceComponentFactory.createLabel(
                    description = saleText,
                    content = "-" + getFormatPriceUseCase(
                        floor(sale.price * sale.quantity)
                    ),
                    priceType = PriceType.SALE_LABEL
                )
            }
        }

        companion object {
            /**
             * The threshold for both the enhanced text and for showing any sale label in Vertical;
             * Horizontal compares against a literal 10 instead.
             */
            const val MINIMUM_PERCENTAGE_FOR_ENHANCED_LABEL = 10
        }
    }

    class Horizontal(
        private val configuration: PriceDisplayConfiguration
    ) : OrientationHandler {

        /**
         * Always returns exactly one label; for an empty list, firstPromotion is null and so is
         * the description.
         */
        override fun createPromotionLabels(promotions: List<Promotions>): List<PriceComponent> =
            promotions.let { list ->
                val firstPromotion = list.firstOrNull()
                listOf(
                    PriceComponentFactory.createLabel(
                        description = if (configuration.showPromotionPercentage) {
                            // Promotions after the first are ignored, and no amount content is set
                            // in this layout.
                            firstPromotion?.promotionPercentage?.takeIf { it.toInt() > 0 }?.run {
                                "-${toInt()}%"
                            }
                        } else {
                            firstPromotion?.displayName
                        },
                        priceType = PriceType.PROMOTION_LABEL
                    )
                )
            }

        /**
         * 12.8 percent gives "-12%"; anything below 10, including 9.99, gives null.
         */
        override fun createSaleLabel(sale: Sales): PriceComponent? =
            if (sale.percentage < 10) {
                null
            } else {
                val salePercentage = "-${sale.percentage.toInt()}%"
                PriceComponentFactory.createLabel(
                    description = salePercentage,
                    priceType = PriceType.SALE_LABEL
                )
            }
    }

    companion object
}
