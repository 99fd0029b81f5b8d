/*
 * Parcelable price snapshot holding the final price, the prices before discount and before
 * promotion, both percentages and an optional promotions list.
 */
package com.raldeno.domainmodels.product

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BestPrice(
    val price: Double,
    val priceWithoutDiscount: Double,
    val priceWithoutPromotion: Double,
    val discountPercentage: Double,
    val promotionPercentage: Double,
    val promotions: List<Promotions>? = null
) : Parcelable
