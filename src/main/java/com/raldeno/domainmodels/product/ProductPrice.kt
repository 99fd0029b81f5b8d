package com.raldeno.domainmodels.product

import android.os.Parcelable
import com.raldeno.domainmodels.price.PriceTag
import kotlinx.parcelize.Parcelize

/**
 * Priced item
 * Object that holds global information about a particular price,
 * including currency etc...
 */
@Parcelize
data class ProductPrice(
    val currencyIsoCode: String = "",
    val priceInclTaxes: Double = 0.0,
    val discountRate: Double = 0.0,
    val discountInclTaxes: Double = 0.0,
    val tags: List<PriceTag> = emptyList(),
    val priceWithoutPromotion: Double = 0.0,
    val promotions: List<Promotions> = emptyList(),
    val creditReward: Double = 0.0,
    val bestPrice: BestPrice? = null
) : Parcelable
