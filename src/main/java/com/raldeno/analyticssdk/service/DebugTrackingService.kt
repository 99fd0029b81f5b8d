package com.raldeno.analyticssdk.service

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Mirrors tracked events to the debug tracking server, at the URL of each supplier.
 */
interface DebugTrackingService {

    @POST
    suspend fun sendRequest(@Url url: String, @Body request: DebugTrackingRequest)

    @POST
    suspend fun sendAttributes(@Url url: String, @Body attributes: @JvmSuppressWildcards Map<String, Any>)
}
