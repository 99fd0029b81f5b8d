/*
 * Converts a Price into a PriceComponentProductPrice. It copies the price figures unchanged and
 * rebuilds each promotion as a Promotions entry with the same four fields, keeping the list order.
 */
package com.raldeno.mappers.price

import com.raldeno.domainmodels.price.Price
import com.raldeno.domainmodels.product.PriceComponentProductPrice
import com.raldeno.domainmodels.product.Promotions

fun Price.toDomain() = PriceComponentProductPrice(
    promotions = promotions.map {
        Promotions(
            id = it.id,
            displayName = it.displayName,
            price = it.price,
            promotionPercentage = it.promotionPercentage
        )
    },
    priceInclTaxes = priceInclTaxes,
    priceWithoutPromotion = priceWithoutPromotion,
    discountRate = discountRate,
    creditReward = creditReward,
    bestPrice = bestPrice
)
