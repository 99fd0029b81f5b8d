/*
 * Turns a brand recommendation into bag list entries: a title entry followed by a single brand-row
 * entry holding all kept brands, or null when no usable brand remains.
 */
package com.raldeno.bagslice.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.recommendation.BrandRecommendation
import com.raldeno.bagslice.R
import com.raldeno.categoryslice.view.HotBrandItemUiState

data class RecommendationBrandUiState(
    val items: List<HotBrandItemUiState>,
    val brandId: String?
) : BagItemUIModel("ITEM_WITHOUT_HEADER_TAG") {
    companion object {
        fun toBagItems(recommendationBrands: BrandRecommendation): List<BagItemUIModel>? {
            // Keeps brands with a non-blank name and a non-null id, so the `?: ""` fallback only
            // satisfies the type.
            val items = recommendationBrands.brands?.filter {
                !it.name.isNullOrBlank() && it.id != null
            }?.map {
                // For example, a brand named A with id 5 becomes an item with text A and id "5".
                HotBrandItemUiState(
                    it.name ?: "",
                    it.id.toString()
                )
            }?.ifEmpty { null }

            // An empty filtered list has already become null, so null brands and fully filtered
            // brands both make the whole function return null.
            return items?.let {
                // Only the first recently viewed brand entity is used, and its brandId is passed
                // on even when its name is blank and the default title is shown.
                val entity =
                    recommendationBrands.entities?.find { it.sourceType == BrandRecommendation.Entity.SourceType.RECENTLY_VIEWED_BRAND }
                // Falls back to the default title when no recently viewed brand name is available
                val title = entity?.name?.ifBlank { null }?.let {
                    localizedString(R.string.bag_bag_empty_bag_recommendation_brand, it)
                }
                    ?: localizedString(R.string.bag_bag_empty_bag_recommendation_brand_default)
                listOf(
                    RecommendationTitleUiState(
                        title
                    ), RecommendationBrandUiState(
                        items,
                        entity?.brandId
                    )
                )
            }
        }
    }
}
