package com.raldeno.appservice.recommendation

import com.raldeno.appkit.moshi.FallbackNullEnum
import com.raldeno.appservice.product.ProductSummary
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Top-level recommendation object, with both product recommendations and the respective strategies.
 *
 * @property sid Session id of the recommendation.
 * @property brands The brand list of results.
 * @property categories The category list of results.
 * @property productEntries The product entries (each entry is a recommendation strategy).
 * @property products The products, each with its source.
 */
@JsonClass(generateAdapter = true)
data class GMRecommendation(
    val sid: String?,
    val brands: List<RecommendationItem>?,
    val categories: List<RecommendationItem>?,
    @Json(name = "strategies")
    val productEntries: List<ProductEntry>?,
    val products: List<ProductWithSource>?
) {
    /**
     * A product id together with its source.
     */
    @JsonClass(generateAdapter = true)
    data class ProductWithSource(
        val id: String?,
        val source: String?
    )

    /**
     * A brand / category (found in brand list / category list respectively).
     */
    @JsonClass(generateAdapter = true)
    data class RecommendationItem(
        val id: String?,
        val products: List<ProductSummary>?
    )

    /**
     * A recommendation strategy with its products.
     *
     * @property strategy The strategy that originated this recommendation.
     * @property products List of products that contains the strategy.
     * @property experiments Represents the experiments for this strategy.
     * @property ranking System that originated the list.
     * @property title Title of the strategy that originated this recommendation.
     */
    @JsonClass(generateAdapter = true)
    data class ProductEntry(
        val strategy: String?,
        val products: List<ProductSummary>?,
        val experiments: List<String>?,
        val ranking: Ranking?,
        val title: String?
    ) {

        /**
         * System that originated the list.
         */
        @FallbackNullEnum
        enum class Ranking {
            /**
             * Configured order.
             */
            CONFIG,

            /**
             * Algorithmic or rule-based order.
             */
            ALGO
        }
    }
}
