package com.raldeno.domain.usecase.price.business

import androidx.annotation.VisibleForTesting
import com.raldeno.domainmodels.product.PriceComponentProductPrice
import com.raldeno.domainmodels.product.Promotions
import com.raldeno.domainmodels.product.Sales

/**
 * Strategy that targets the differences around Base and Best prices so the client can share the same logic
 * so most of the time the client just needs to ask for all the attributes and the domain layer provides them using the strategy
 * If there is something being published on the client for a different strategy this class should be modified and then another strategy can be added
 */
sealed interface PriceStrategy {

    /**
     * Indicates if a specific [PriceComponentProductPrice] is on promotion
     * @param priceComponentProductPrice object that contains the product price information
     * @return true if the specific [PriceComponentProductPrice] has a promotion discount
     */
    fun isPromotion(priceComponentProductPrice: PriceComponentProductPrice): Boolean

    /**
     * Indicates if a specific [PriceComponentProductPrice] is on sale
     * @param priceComponentProductPrice object that contains the product price information
     * @return true if the specific [PriceComponentProductPrice] has a sale discount
     */
    fun isSale(priceComponentProductPrice: PriceComponentProductPrice): Boolean

    /**
     * Use this method to update any DTO field or class that contain prices information
     * @param priceComponentProductPrice object that contains the product price information
     * @return the main price of the price component between original price or best price depending of the strategy.
     */
    fun getPrice(priceComponentProductPrice: PriceComponentProductPrice): Double

    /**
     * Use this method to update any DTO field or class that contain prices information
     * @param priceComponentProductPrice object that contain the product price information
     * @return the main price of the price component between original price or best price depending of the strategy that doesn't contain any promotion discount but it might not work for sale price, for that purpose we use saleStrikePrice method below.
     */
    fun getStrikePrice(priceComponentProductPrice: PriceComponentProductPrice): Double

    /**
     * Use this method to update any DTO field or class that contain prices information if it contains any discount
     * @param priceComponentProductPrice object that contain the product price information
     * @return the price that doesn't contain promotion information, this is not the same than strikePrice for sales
     */
    fun getSaleStrikePrice(priceComponentProductPrice: PriceComponentProductPrice): Double

    /**
     * Get All the promotions from the given price component product price according to the strategy implemented by the invoker,
     * @param priceComponentProductPrice object that contain the price and promotion information for a specific product
     * @return a list of promotions applied to the product that are calculated on the related BestPrice or BasePrice depending on the strategy used
     */
    fun getPromotions(priceComponentProductPrice: PriceComponentProductPrice): List<Promotions>

    /**
     * Get All the sale from the given price component product price according to the strategy implemented by the invoker,
     * @param priceComponentProductPrice object that contain the price and promotion information for a specific product
     * @return a sale object with all the information related to the sale applied to the product
     */
    fun getSales(priceComponentProductPrice: PriceComponentProductPrice): Sales

    /**
     * This price strategy it is related with the product conditions that comes from BestPrice method
     */
    data object BestPrice : PriceStrategy {
        /**
         * Null bestPrice means no promotion. The promotion is the gap between
         * priceWithoutPromotion and the final price, e.g. 80.0 down to 60.0.
         */
        override fun isPromotion(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.bestPrice?.let { it.priceWithoutPromotion > it.price }
                ?: false

        /**
         * The sale is the layer above the promotion: priceWithoutDiscount 100.0 over
         * priceWithoutPromotion 80.0 is a sale. A null bestPrice gives false.
         */
        override fun isSale(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.bestPrice?.let { it.priceWithoutDiscount > it.priceWithoutPromotion }
                ?: false

        /**
         * Without bestPrice this falls back to the component's own price, so callers always get a
         * usable amount.
         */
        override fun getPrice(priceComponentProductPrice: PriceComponentProductPrice): Double =
            priceComponentProductPrice.bestPrice?.price ?: priceComponentProductPrice.price

        /**
         * Returns -1.0 when bestPrice is null, unlike the 0.0 defaults in getPromotions and
         * getSales. Callers must treat a negative strike price as "none" rather than display it.
         */
        override fun getStrikePrice(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.bestPrice?.priceWithoutDiscount ?: -1.0

        /**
         * Same -1.0 fallback as getStrikePrice.
         */
        override fun getSaleStrikePrice(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.bestPrice?.priceWithoutPromotion ?: -1.0

        override fun getPromotions(
            priceComponentProductPrice: PriceComponentProductPrice
        ): List<Promotions> {
            // A null bestPrice yields 0.0 here, which takes the empty-list branch below. So the
            // 0.0 price default is never returned inside a Promotions.
            val promotion = priceComponentProductPrice.bestPrice?.promotionPercentage ?: 0.0
            val price = priceComponentProductPrice.bestPrice?.price ?: 0.0
            return if (promotion > 0.0) {
                // BestPrice exposes at most one promotion, priced at the final bestPrice price.
                listOf(Promotions(promotionPercentage = promotion, price = price))
            } else {
                emptyList()
            }
        }

        /**
         * All amounts default to 0.0 when bestPrice is null. Quantity comes from the component and
         * defaults to 1 when null.
         */
        override fun getSales(
            priceComponentProductPrice: PriceComponentProductPrice
        ): Sales =
            Sales(
                percentage = priceComponentProductPrice.bestPrice?.discountPercentage
                    ?: 0.0,
                price = priceComponentProductPrice.bestPrice?.priceWithoutPromotion
                    ?: 0.0,
                quantity = priceComponentProductPrice.quantity ?: 1
            )

        override fun toString() = "BestPrice"
    }

    /**
     * This price strategy it is related with the product conditions that comes from BaseStrategy method
     */
    data object BasePrice : PriceStrategy {
        /**
         * A null or empty promotion list gives false. Only the first promotion is checked. Its
         * price must be positive and must differ from the component price, so a 0.0 or unchanged
         * promotion price is not a promotion.
         */
        override fun isPromotion(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.promotions?.isNotEmpty() == true &&
                priceComponentProductPrice.price !=
                priceComponentProductPrice.promotions?.firstOrNull()?.price &&
                (priceComponentProductPrice.promotions?.firstOrNull()?.price ?: 0.0) > 0

        /**
         * Sale here means priceWithoutDiscount 100.0 above price 80.0. Equal values are not a
         * sale.
         */
        override fun isSale(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.priceWithoutDiscount > priceComponentProductPrice.price

        override fun getPrice(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.price

        override fun getStrikePrice(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.priceWithoutDiscount

        /**
         * BasePrice has no separate price-without-promotion, so the sale strike price is the
         * current price itself.
         */
        override fun getSaleStrikePrice(priceComponentProductPrice: PriceComponentProductPrice) =
            priceComponentProductPrice.price

        /**
         * Returns the component's promotions as given, possibly several, or an empty list when
         * null.
         */
        override fun getPromotions(
            priceComponentProductPrice: PriceComponentProductPrice
        ): List<Promotions> = priceComponentProductPrice.promotions ?: emptyList()

        /**
         * Null percentage or sale price become 0.0, and a null quantity becomes 1, matching
         * BestPrice.
         */
        override fun getSales(
            priceComponentProductPrice: PriceComponentProductPrice
        ): Sales =
            Sales(
                percentage = priceComponentProductPrice.promotionPercentage ?: 0.0,
                price = priceComponentProductPrice.saleDiscountPrice
                    ?: 0.0,
                quantity = priceComponentProductPrice.quantity ?: 1
            )

        override fun toString() = "BasePrice"
    }

    /**
     * Custom implementation to reuse logic that is not related with the BestPrice or BasePrice on our clients
     * This is to help android avoid to use if conditions instead of just letting the strategy to implement the context.
     * @param fakeIsPromotion if a product have promotion
     * @param fakeIsSale if the product have a discount sale
     * @param fakeStrikePrice the price that doesn't contain any promotion discount but it might not work for sale price, for that purpose we use saleStrikePrice method below.
     * @param fakeSaleStrikePrice the price that doesn't contain any sale information
     * @param fakePromotions hold the information related to the promotions applied to the BestPrice or BasePrice
     * @param fakeSales information related to the sale discount percentage, quantity and prices
     * @param fakePrice the price returned by getPrice
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    class FakePrice(
        val fakeIsPromotion: Boolean = false,
        val fakeIsSale: Boolean = false,
        val fakeStrikePrice: Double = 0.0,
        val fakeSaleStrikePrice: Double = 0.0,
        val fakePromotions: List<Promotions> = emptyList(),
        val fakeSales: Sales = Sales(0.0, 0.0),
        val fakePrice: Double = 0.0
    ) : PriceStrategy {
        /**
         * Every FakePrice method ignores the passed component and returns the constructor value.
         * This lets callers drive any branch without building real price data.
         */
        override fun isPromotion(priceComponentProductPrice: PriceComponentProductPrice) =
            this.fakeIsPromotion

        override fun isSale(priceComponentProductPrice: PriceComponentProductPrice) = this.fakeIsSale

        override fun getPrice(priceComponentProductPrice: PriceComponentProductPrice) = this.fakePrice

        override fun getStrikePrice(priceComponentProductPrice: PriceComponentProductPrice) =
            this.fakeStrikePrice

        override fun getSaleStrikePrice(priceComponentProductPrice: PriceComponentProductPrice) =
            this.fakeSaleStrikePrice

        override fun getPromotions(
            priceComponentProductPrice: PriceComponentProductPrice
        ): List<Promotions> = this.fakePromotions

        override fun getSales(
            priceComponentProductPrice: PriceComponentProductPrice
        ): Sales = this.fakeSales
    }
}
