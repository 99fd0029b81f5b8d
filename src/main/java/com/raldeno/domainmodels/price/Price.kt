/*
 * Bundles prices, discounts, promotions, credit reward and tags into one Parcelable value.
 */
package com.raldeno.domainmodels.price

import android.os.Parcelable
import com.raldeno.domainmodels.product.BestPrice
import com.raldeno.domainmodels.product.Promotions
import kotlinx.parcelize.Parcelize

/**
 * Numeric fields default to -1.0 rather than zero; promotions and bestPrice are var, so they can
 * be reassigned after construction.
 */
@Parcelize
data class Price(
    val priceInclTaxes: Double = -1.0,
    val priceWithoutPromotion: Double = -1.0,
    val discountExclTaxes: Double = -1.0,
    val discountInclTaxes: Double = -1.0,
    val discountRate: Double = -1.0,
    var promotions: List<Promotions> = listOf(),
    val creditReward: Double = -1.0,
    val tags: List<PriceTag> = listOf(),
    var bestPrice: BestPrice? = null,
) : Parcelable
