package com.raldeno.appservice.abtest

import com.raldeno.pandakit.services.abtest.ABTEST_PARTICIPATE_PATH
import com.raldeno.pandakit.services.abtest.ABTEST_PREDICT_PATH
import com.raldeno.pandakit.services.abtest.API_TYPE_ABTESTING
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

typealias Experiment = com.raldeno.pandakit.services.abtest.Experiment
typealias ParticipateRequest = com.raldeno.pandakit.services.abtest.ParticipateRequest

interface ExperimentService {

    @Headers(API_TYPE_ABTESTING)
    @POST(ABTEST_PARTICIPATE_PATH)
    suspend fun participate(@Body commitRequest: ParticipateRequest): List<Experiment>

    /** ids is comma-separated. */
    @Headers(API_TYPE_ABTESTING)
    @GET(ABTEST_PREDICT_PATH)
    suspend fun fetchExperiments(
        @Query("experimentIds") ids: String,
        @Query("participantId") participantId: String
    ): List<Experiment>
}
