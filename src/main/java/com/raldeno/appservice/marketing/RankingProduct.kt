package com.raldeno.appservice.marketing

import com.raldeno.appservice.brand.Brand
import com.raldeno.appservice.models.Image
import com.raldeno.appservice.models.ProductPrice
import java.io.Serializable

/** A product of a marketing ranking; label is its badge, e.g. "New season". */
data class RankingProduct(
    val productId: String,
    val brand: Brand? = null,
    val shortDescription: String? = null,
    val images: List<Image>? = null,
    val price: ProductPrice? = null,
    val label: String? = null,
) : Serializable
