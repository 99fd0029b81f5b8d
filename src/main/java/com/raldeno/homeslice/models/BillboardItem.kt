package com.raldeno.homeslice.models

import com.raldeno.appservice.marketing.MarketRankingByCategory
import com.squareup.moshi.JsonClass

/**
 * One category of the fashion billboard. [imageList] holds the pictures of its top products and is
 * set after construction.
 */
@JsonClass(generateAdapter = true)
data class BillboardItem(
    val title: String? = null,
    val deepLink: String? = null,
    val categoryId: String? = null
) {
    var imageList: List<String>? = null

    /** The category the item leads to, as tracked. */
    val targetId: String get() = categoryId.orEmpty()

    companion object {
        /** Null when no product of the ranking has an image; otherwise one image per product. */
        fun fromMarketing(ranking: MarketRankingByCategory): BillboardItem? =
            ranking.products?.mapNotNull { it.images?.firstOrNull()?.url }
                ?.takeIf { it.isNotEmpty() }
                ?.let { images ->
                    BillboardItem(title = ranking.title, categoryId = ranking.categoryId).apply { imageList = images }
                }
    }
}
