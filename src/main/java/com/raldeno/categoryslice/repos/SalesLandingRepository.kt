/*
 * Fetches discount-zone recommendations for one gender from the recommendation service and turns
 * each returned item into a sales-landing recommendation widget.
 */
package com.raldeno.categoryslice.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.recommendation.RecommendationService
import com.raldeno.appservice.recommendation.RecommendationStrategy
import com.raldeno.categoryslice.model.SalesLandingRecommendationWidget
import com.raldeno.pandakit.recommendation.ProductDetail

/**
 * The service defaults to one built from the shared Retrofit client, and a caller may pass its
 * own.
 */
internal class SalesLandingRepository(
    private val recommendationService: RecommendationService =
        ApiClient.retrofit.create(RecommendationService::class.java)
) {
    suspend fun fetchSalesLandingRecommendation(
        genderType: GenderType
    ): List<SalesLandingRecommendationWidget> {

        // A null response becomes an empty list, so callers never get null; each item is wrapped
        // in a ProductDetail before becoming a widget.
        return recommendationService
            .fetchRecommendation(
                RecommendationStrategy.DiscountZoneRecs,
                gender = genderType
            )
            .orEmpty()
            .map { SalesLandingRecommendationWidget(ProductDetail(it)) }
    }
}
