/*
 * Supplies one page of recommended product summaries by calling RecommendationService with the
 * SocialRecs strategy, the paging values and a gender filter.
 */
package com.raldeno.homeslice.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.ApiRepository
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.appservice.recommendation.RecommendationService
import com.raldeno.appservice.recommendation.RecommendationStrategy

class RecommendationRepository: ApiRepository {
    val recommendationService = ApiClient.retrofit.create(RecommendationService::class.java)

    /**
     * orEmpty turns a null response into an empty list, so callers never receive null. The
     * strategy is fixed, so only page, page size and gender change between calls.
     */
    suspend fun fetchRecommendations(page :Int, pageSize: Int, type : GenderType) : List<ProductSummary>{
        // The fourth parameter is left at its default value
        return recommendationService.fetchRecommendation(RecommendationStrategy.SocialRecs,page,pageSize, gender = type).orEmpty()
    }
}
