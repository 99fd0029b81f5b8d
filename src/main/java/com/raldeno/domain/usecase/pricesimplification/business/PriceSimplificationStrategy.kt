/*
 * Defines how product prices are read for display. BasePrice uses the product's top-level fields,
 * while BestPrice reads its nested bestPrice values and falls back to the top-level price, -1.0 or
 * 0.0 when bestPrice is null. Each strategy supplies the current price, strike prices, promotions
 * and sales data, plus two checks that decide whether a promotion or a sale applies. FakePrice
 * returns fixed values from its constructor for tests.
 */
package com.raldeno.domain.usecase.pricesimplification.business

import androidx.annotation.VisibleForTesting
import com.raldeno.domain.usecase.pricesimplification.configuration.PriceSimplificationDisplayConfiguration
import com.raldeno.domainmodels.product.PriceComponentProductPrice
import com.raldeno.domainmodels.product.Promotions
import com.raldeno.domainmodels.product.Sales

interface PriceSimplificationStrategy {
    data object BasePrice : PriceSimplificationStrategy {
        override fun getPrice(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.price

        override fun getPromotions(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.promotions.orEmpty()

        /**
         * The sale strike price is the current price itself, not priceWithoutDiscount.
         */
        override fun getSaleStrikePrice(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.price

        /**
         * A missing percentage or discount price becomes 0.0, and a missing quantity becomes 1.
         */
        override fun getSales(priceComponentProductPrice: PriceComponentProductPrice): Sales =
            Sales(
                priceComponentProductPrice.promotionPercentage ?: 0.0,
                priceComponentProductPrice.saleDiscountPrice ?: 0.0,
                priceComponentProductPrice.quantity ?: 1,
            )

        override fun getStrikePrice(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.priceWithoutDiscount

        override fun isPromotion(priceComponentProductPrice: PriceComponentProductPrice): Boolean {
            // Only the first promotion counts. Price 10.0 with a first promotion at 8.0 gives
            // true. A null first promotion price is treated as 0.0, which gives false. A null or
            // empty list gives false.
            priceComponentProductPrice.promotions?.takeIf { it.isNotEmpty() }?.let {
                return priceComponentProductPrice.price != it.firstOrNull()?.price &&
                        (it.firstOrNull()?.price ?: 0.0) > 0.0
            }
            return false
        }

        override fun isSale(
            priceComponentProductPrice: PriceComponentProductPrice,
            config: PriceSimplificationDisplayConfiguration
        ): Boolean = if (
            (priceComponentProductPrice.promotionPercentage?.toInt() ?: 0) < 10
            && !config.isVerticalOrientation
        ) {
            false
        } else {
            priceComponentProductPrice.priceWithoutDiscount > priceComponentProductPrice.price
        }
    }

    data object BestPrice : PriceSimplificationStrategy {
        /**
         * Falls back to the top-level price when bestPrice is null.
         */
        override fun getPrice(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.bestPrice?.priceWithoutPromotion
                ?: priceComponentProductPrice.price

        /**
         * Builds at most one promotion from bestPrice. A percentage of 15.0 with a price of 8.5
         * gives a single Promotions(8.5, 15.0). A percentage of 0.0, or a null bestPrice, gives an
         * empty list.
         */
        override fun getPromotions(priceComponentProductPrice: PriceComponentProductPrice): List<Promotions> {
            val bestPricePromotionPercentage = priceComponentProductPrice.bestPrice
                ?.promotionPercentage ?: 0.0
            val bestPricePromotionPrice = priceComponentProductPrice.bestPrice
                ?.price ?: 0.0
            return if (bestPricePromotionPercentage > 0.0) {
                listOf(Promotions(price = bestPricePromotionPrice, promotionPercentage = bestPricePromotionPercentage))
            } else {
                emptyList()
            }
        }

        /**
         * Returns -1.0 when bestPrice is null, unlike getPrice, which falls back to the top-level
         * price.
         */
        override fun getSaleStrikePrice(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.bestPrice?.priceWithoutPromotion ?: -1.0

        /**
         * Uses discountPercentage and priceWithoutPromotion from bestPrice, each defaulting to
         * 0.0, and a quantity defaulting to 1.
         */
        override fun getSales(priceComponentProductPrice: PriceComponentProductPrice): Sales =
            Sales(
                priceComponentProductPrice.bestPrice?.discountPercentage ?: 0.0,
                priceComponentProductPrice.bestPrice?.priceWithoutPromotion ?: 0.0,
                priceComponentProductPrice.quantity ?: 1,
            )

        override fun getStrikePrice(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.bestPrice?.priceWithoutDiscount ?: -1.0

        /**
         * A promotion when priceWithoutPromotion exceeds price: for example, 12.0 against 10.0
         * gives true. A null bestPrice gives false.
         */
        override fun isPromotion(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.bestPrice
                ?.let { it.priceWithoutPromotion > it.price }
                ?: false

        /**
         * Compares priceWithoutDiscount with priceWithoutPromotion and ignores config, unlike
         * BasePrice, which applies an orientation and percentage rule.
         */
        override fun isSale(
            priceComponentProductPrice: PriceComponentProductPrice,
            config: PriceSimplificationDisplayConfiguration
        ): Boolean = priceComponentProductPrice.bestPrice
            ?.let { it.priceWithoutDiscount > it.priceWithoutPromotion }
            ?: false
    }

    fun getPrice(priceComponentProductPrice: PriceComponentProductPrice): Double
    fun getPromotions(priceComponentProductPrice: PriceComponentProductPrice): List<Promotions>
    fun getSaleStrikePrice(priceComponentProductPrice: PriceComponentProductPrice): Double
    fun getSales(priceComponentProductPrice: PriceComponentProductPrice): Sales
    fun getStrikePrice(priceComponentProductPrice: PriceComponentProductPrice): Double
    fun isPromotion(priceComponentProductPrice: PriceComponentProductPrice): Boolean
    /**
     * isSale is the only member that also needs the display configuration.
     */
    fun isSale(
        priceComponentProductPrice: PriceComponentProductPrice,
        config: PriceSimplificationDisplayConfiguration,
    ): Boolean

    /**
     * Ignores its arguments and returns the constructor values, which default to false, 0.0 and
     * empty.
     */
    @VisibleForTesting
    class FakePrice(
        private val fakeIsPromotion: Boolean = false,
        private val fakeIsSale: Boolean = false,
        private val fakeStrikePrice: Double = 0.0,
        private val fakeSaleStrikePrice: Double = 0.0,
        private val fakePromotions: List<Promotions> = emptyList(),
        private val fakeSales: Sales = Sales(0.0, 0.0),
        private val fakePrice: Double = 0.0,
    ) : PriceSimplificationStrategy {
        override fun getPrice(priceComponentProductPrice: PriceComponentProductPrice) = fakePrice
        override fun getPromotions(priceComponentProductPrice: PriceComponentProductPrice) = fakePromotions
        override fun getSaleStrikePrice(priceComponentProductPrice: PriceComponentProductPrice) = fakeSaleStrikePrice
        override fun getSales(priceComponentProductPrice: PriceComponentProductPrice) = fakeSales
        override fun getStrikePrice(priceComponentProductPrice: PriceComponentProductPrice) = fakeStrikePrice
        override fun isPromotion(priceComponentProductPrice: PriceComponentProductPrice) = fakeIsPromotion
        override fun isSale(
            priceComponentProductPrice: PriceComponentProductPrice,
            config: PriceSimplificationDisplayConfiguration,
        ) = fakeIsSale
    }
}
