/*
 * Fetches the products the signed-in user reacted to, narrowed by reaction type, recommendation
 * strategy and gender sent as query parameters.
 */
package com.raldeno.appservice.preferences

import com.raldeno.appservice.recommendation.RecommendationStrategy
import retrofit2.http.GET
import retrofit2.http.Query

interface PreferenceService {
    @GET("v1/users/me/preferences/products")
    suspend fun fetchPreferencesProducts(
        @Query("type") type: String,
        @Query("strategy") strategy: RecommendationStrategy,
        @Query("gender") gender: String,
    ): PreferencesProducts
}
