/*
 * Wraps the recommendation API for the bag screen. Each call asks the Retrofit service for one
 * page of bag-strategy recommendations, defaulting to 40 items and the account's selected gender.
 */
package com.raldeno.bagslice.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.ApiRepository
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.appservice.recommendation.RecommendationService
import com.raldeno.appservice.recommendation.RecommendationStrategy

class RecommendationRepository : ApiRepository {

    private val recommendationService =
        ApiClient.retrofit.create(RecommendationService::class.java)

    /**
     * A null response from the service becomes an empty list, so callers get a list rather than
     * null.
     */
    suspend fun fetchRecommendation(
        page: Int,
        pageSize: Int = 40,
        type: GenderType = accountRepo.selectedGender
    ): List<ProductSummary> = recommendationService.fetchRecommendation(
        strategy = RecommendationStrategy.BagRecs,
        page = page, count = pageSize, gender = type
    ).orEmpty()
}
