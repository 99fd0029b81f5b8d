/*
 * Declares the Retrofit calls for A/B testing. Each call carries the ABTESTING api-type header and
 * returns a list of experiments with their selected alternatives.
 */
package com.raldeno.pandakit.services.abtest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

const val API_TYPE_ABTESTING: String = "X-Api-Type: ABTESTING"
const val ABTEST_PARTICIPATE_PATH: String = "participations/participate"
const val ABTEST_PREDICT_PATH: String = "participations/predict"

/** Retrofit service definition. */
interface ExperimentService {

    @Headers(API_TYPE_ABTESTING)
    @POST(ABTEST_PARTICIPATE_PATH)
    suspend fun participate(
        /** @see [ParticipateRequest] */
        @Body commitRequest: ParticipateRequest
    ): List<Experiment>

    /**
     * Takes all experiment ids as one query string, whereas participate sends them as a list in
     * the request body.
     */
    @Headers(API_TYPE_ABTESTING)
    @GET(ABTEST_PREDICT_PATH)
    suspend fun predict(
        @Query("experimentIds") experimentIds: String,
        @Query("participantId") participantId: String
    ): List<Experiment>
}
