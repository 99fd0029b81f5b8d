/*
 * Public Retrofit interface that fetches tracking details for one or more tracking numbers in a
 * single request.
 */
package com.raldeno.sdk.apiclient.services

import com.raldeno.sdk.models.order.trackings.OrderTrackingDetailsDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TrackingsService {

    /**
     * Each tracking number becomes its own trackingNumbers parameter. The default null courierId
     * is left out of the URL.
     */
    @GET("trackings")
    fun getOrderTrackingDetails(
        @Query("trackingNumbers") trackingNumbers: List<String>,
        @Query("courierId") courierId: Int? = null,
    ): Call<OrderTrackingDetailsDTO>

}
