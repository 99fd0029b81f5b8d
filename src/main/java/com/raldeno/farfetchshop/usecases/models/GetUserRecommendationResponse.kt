/*
 * Pairs a list of recommended product summaries with their recommendation tracking data.
 */
package com.raldeno.farfetchshop.usecases.models

import com.raldeno.domain.models.RecommendationTracking
import com.raldeno.sdk.models.search.ProductSummaryDTO

data class GetUserRecommendationResponse(
    val recommendations: List<ProductSummaryDTO>,
    val tracking: RecommendationTracking
)
