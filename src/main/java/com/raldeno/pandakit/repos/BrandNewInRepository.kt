/*
 * Fetches one page of new-in brand recommendations from the recommendation service.
 */
package com.raldeno.pandakit.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.recommendation.BrandRecommendation
import com.raldeno.appservice.recommendation.BrandRecommendationStrategy
import com.raldeno.appservice.recommendation.RecommendationService

class BrandNewInRepository(
    val recommendationService: RecommendationService = ApiClient.retrofit.create(RecommendationService::class.java),
) {
    /**
     * Default arguments are evaluated on each call, so genderType follows accountRepo.gender at
     * call time. The defaults ask for page 1 with 10 brands, and pageSize is sent to the service
     * as count.
     */
    suspend fun fetchBrandRecommendation(
        genderType: GenderType? = accountRepo.gender,
        pageSize: Int = 10,
        page: Int = 1,
    ): BrandRecommendation? =
        recommendationService.fetchBrandRecommendation(
            gender = genderType,
            strategy = BrandRecommendationStrategy.NEW_IN,
            page = page,
            count = pageSize,
        )
}
