package com.raldeno.categoryslice.view

import com.raldeno.appservice.recommendation.GMRecommendation

/** What the default tab of a category page shows. */
sealed class DefaultTabUiState {
    data class Recommendations(
        val hotBrands: List<GMRecommendation.RecommendationItem>,
        val hotCategories: List<HotCategoryUiState>,
    ) : DefaultTabUiState()
}
