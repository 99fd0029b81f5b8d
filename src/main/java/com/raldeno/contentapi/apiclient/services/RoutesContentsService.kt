/*
 * Declares a Retrofit GET on the routes endpoint that sends the URL and culture as query
 * parameters and parses the reply as a list of RouteDTO.
 */
package com.raldeno.contentapi.apiclient.services

import com.raldeno.contentapi.models.routes.RouteDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface RoutesContentsService {

    @GET("routes")
    fun getRoute(@Query("url") url: String, @Query("culture") culture: String): Call<List<RouteDTO>>
}
