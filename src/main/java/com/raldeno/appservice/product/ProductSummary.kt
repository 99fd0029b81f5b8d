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
) : Serializable {
    val name: String? get() = shortDescription
    val productName: String? get() = shortDescription
    val brandName: String? get() = brand?.name

    /** First image by order. */
    val imageUrl: String? get() = images?.minByOrNull { it.order ?: Int.MAX_VALUE }?.url
    val thumbnailUrl: String? get() = imageUrl
}
