/*
 * Holds a product as the service sends it for listings and derives display values from it. Names
 * come from shortDescription, the brand name from the nested brand and the image from the
 * lowest-ordered image. The getters compute on each read, so they always follow the stored fields.
 */
package com.raldeno.appservice.product

import com.raldeno.appservice.brand.Brand
import com.raldeno.appservice.models.Image
import com.raldeno.appservice.models.ProductPrice
import java.io.Serializable

/** A product as listings show it. */
data class ProductSummary(
    val id: String,
    val shortDescription: String? = null,
    val brand: Brand? = null,
    val merchantId: String? = null,
    val images: List<Image>? = null,
    val price: ProductPrice? = null,
    val labels: List<Product.Label>? = null,
    val brandId: String? = null,
    val quantity: Int? = null,
    val promotions: List<Promotion>? = null,
    val dragonLabels: List<Product.DragonLabel>? = null,
    val marketingChannel: MarketingChannel? = null,
    val source: String? = null,
    val currencyCode: String? = null,
) : Serializable {
    /** A promotion the product takes part in. */
    data class Promotion(val id: String?, val name: String?) : Serializable

    /** How the product is sold. */
    enum class MarketingChannel { STANDARD, MEDIA_SOLUTION_SALES }

    /** The price before any discount. */
    val originalPrice: Double? get() = price?.let { it.priceWithoutDiscount ?: it.price }

    /**
     * name and productName are one value under two names.
     */
    val name: String? get() = shortDescription
    val productName: String? get() = shortDescription
    /**
     * Null when brand is missing or has no name.
     */
    val brandName: String? get() = brand?.name

    /** First image by order. */
    val imageUrl: String? get() = images?.minByOrNull { it.order ?: Int.MAX_VALUE }?.url
    /**
     * Same url as imageUrl. With image orders 2, null and 1 it picks order 1, because a null order
     * counts as Int.MAX_VALUE and sorts last.
     */
    val thumbnailUrl: String? get() = imageUrl
}
