package com.raldeno.appservice.discovery

import com.raldeno.appservice.product.ProductSummary
import org.joda.time.DateTime

/** A discovery article or video with its pictures, tagged products and likes. */
data class DiscoveryDetail(
    val code: String,
    val title: String = "",
    val description: String? = null,
    val video: DiscoveryMedia? = null,
    val imageSets: List<DetailImage>? = null,
    val products: List<ProductSummary>? = null,
    val stlProducts: List<ProductSummary>? = null,
    val tags: List<String>? = null,
    val category: String? = null,
    val categoryId: String? = null,
    val publicationDate: DateTime? = null,
    val liked: Boolean = false,
    val likeCount: Int = 0,
    val commentCount: Int = 0,
) {
    /** A picture of the content, the brands tagged on it and the products it shows. */
    data class DetailImage(
        val imageSet: ImageSet = ImageSet(),
        val brandTags: List<BrandTag>? = null,
        val products: List<ProductSummary>? = null,
    )

    data class BrandTag(val brandName: String? = null, val deeplink: String? = null)
}
