package com.raldeno.appservice.models

import java.io.Serializable

/** Price kinds; facet ids are their ordinals. */
enum class PriceType { FULL_PRICE, SALE, PRIVATE_SALE, VIP_PRIVATE_SALE }

data class ProductPrice(
    val price: Double = 0.0,
    val priceInclTaxes: Double = price,
    val priceWithoutDiscount: Double? = null,
    val discountRate: Double? = null,
    val type: PriceType? = null,
    val tags: List<String>? = null,
) : Serializable {
    /** The price to pay, under the names of an order item's price. */
    val currentPrice: Double get() = price
    val originalPrice: Double get() = priceWithoutDiscount ?: price
    val discountAmount: Double get() = originalPrice - price
}

/** One rendition of a product image; order sorts the images of a product. */
data class Image(
    val url: String,
    val size: String? = null,
    val order: Int? = null,
) : Serializable
