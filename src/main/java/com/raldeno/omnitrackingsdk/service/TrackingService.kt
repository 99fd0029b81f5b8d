/*
 * Retrofit interface that posts an EventRequest body to trackings, relative to the endpoint,
 * ignoring any response body.
 */
package com.raldeno.omnitrackingsdk.service

import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface TrackingService {
    @POST("trackings")
    fun track(@Body event: EventRequest): Call<Void>
}
