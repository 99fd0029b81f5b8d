/*
 * Chooses between sale and full price type from the original subtotal, discounted subtotal and
 * grand total, and pairs it with a reference amount and the grand total. All comparisons use exact
 * Double equality.
 */
package com.raldeno.business.helpers

import com.raldeno.business.models.price.FFbPriceType
import com.raldeno.business.models.price.PriceWithRules

object PriceHelper {
    @JvmStatic
    fun getPriceWithRules(
        subTotalOriginalAmount: Double,
        subTotalAmount: Double,
        grandTotal: Double
    ): PriceWithRules {

        var priceWithRules: PriceWithRules


        when {
            // When a subtotal discount exists, the original subtotal is the reference only if the
            // grand total equals the discounted subtotal, e.g. 100, 80, 80 gives sale with 100 and
            // 80, while 100, 80, 70 gives sale with 80 and 70.
            subTotalOriginalAmount > subTotalAmount -> {

                when {
                    subTotalAmount == grandTotal -> {
                        priceWithRules = PriceWithRules(
                            FFbPriceType.SALE_PRICE_TYPE,
                            subTotalOriginalAmount,
                            grandTotal
                        )
                    }
                    subTotalAmount != grandTotal -> {
                        priceWithRules = PriceWithRules(
                            FFbPriceType.SALE_PRICE_TYPE,
                            subTotalAmount,
                            grandTotal
                        )
                    }
                    else -> {
                        priceWithRules = PriceWithRules(
                            FFbPriceType.FULL_PRICE_TYPE,
                            subTotalOriginalAmount,
                            grandTotal
                        )
                    }
                }


            }
            // With no subtotal discount, any gap between subtotal and grand total still counts as
            // a sale, e.g. 100, 100, 90 gives sale with 100 and 90, while 100, 100, 100 gives full
            // price with 100 and 100.
            subTotalOriginalAmount <= subTotalAmount -> {

                when {
                    subTotalAmount != grandTotal -> {
                        priceWithRules = PriceWithRules(
                            FFbPriceType.SALE_PRICE_TYPE,
                            subTotalOriginalAmount,
                            grandTotal
                        )
                    }
                    else -> {
                        priceWithRules = PriceWithRules(
                            FFbPriceType.FULL_PRICE_TYPE,
                            subTotalOriginalAmount,
                            grandTotal
                        )
                    }
                }
            }
            else -> {
                priceWithRules = PriceWithRules(
                    FFbPriceType.FULL_PRICE_TYPE,
                    subTotalOriginalAmount,
                    grandTotal
                )
            }
        }


        return priceWithRules
    }
}
