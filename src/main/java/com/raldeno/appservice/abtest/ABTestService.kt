/*
 * Declares the Retrofit calls for A/B testing: a GET that fetches predicted attributes for
 * experiment ids and a participant, and a POST that sends a participation request, both tagged
 * with the ABTESTING api-type header.
 */
package com.raldeno.appservice.abtest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

internal const val ABTEST_PREDICT_PATH = "participations/predict"

internal const val ABTEST_PARTICIPATE_PATH = "participations/participate"

interface ABTestService {

  /**
   * Retrofit sends the list as one experimentIds query parameter per element.
   */
  @Headers("X-Api-Type: ABTESTING")
  @GET(ABTEST_PREDICT_PATH)
  suspend fun fetchPredictions(
    @Query("experimentIds") experimentIds: List<String>,
    @Query("participantId") participantId: String,
  ): List<ABTestProperty.ABTestAttribute>

  @Headers("X-Api-Type: ABTESTING")
  @POST(ABTEST_PARTICIPATE_PATH)
  suspend fun participate(
    @Body commitRequest: ABTestParticipateRequest
  )
}
