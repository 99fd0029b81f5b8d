package com.raldeno.appservice.featuretoggle

import retrofit2.http.GET
import retrofit2.http.Query

interface FeatureToggleService {
    /** features is a comma-separated list of toggle names. */
    @GET("v1/featuretoggles")
    suspend fun getFeatureToggles(
        @Query("features") features: String,
        @Query("appId") appId: String,
        @Query("country") country: String,
    ): List<FeatureToggle>
}
