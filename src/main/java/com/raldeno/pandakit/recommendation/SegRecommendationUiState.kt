/*
 * Defines the UI state for segmented recommendations: a loading flag, a title, a gender, and a
 * list of segments. fromEntry converts a RecommendationSets.Entry into one segment. It replaces a
 * missing name or product list with empty values and reduces the products to cover image URLs.
 */
package com.raldeno.pandakit.recommendation

import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.recommendation.RecommendationSets
import com.raldeno.pandakit.utils.getCoverImage

data class SegRecommendationUiState(
    val isLoading: Boolean,
    val title: String = "",
    val gender: GenderType,
    val segments: List<SegmentUiState> = emptyList()
) {
    data class SegmentUiState(
        val name: String,
        val setId: String?,
        val productImages: List<String>,
        val key: String? = null,
        val source: String? = null,
    ) {
        companion object {
            /**
             * Products without a cover image are dropped before take(4). With six products where
             * the second has no image, the result holds the images of products 1, 3, 4 and 5.
             */
            fun fromEntry(entry: RecommendationSets.Entry) = SegmentUiState(
                name = entry.name.orEmpty(),
                setId = entry.id,
                // at most 4 product cover images
                productImages = entry.products?.mapNotNull { item ->
                    item.getCoverImage()
                }.orEmpty().take(4),
                key = entry.key,
                source = entry.source,
            )
        }
    }
}
