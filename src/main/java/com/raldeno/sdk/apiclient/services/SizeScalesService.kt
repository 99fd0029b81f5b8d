/*
 * Declares a single GET for the size scales of one category, passed as a required Int query
 * parameter.
 */
package com.raldeno.sdk.apiclient.services

import com.raldeno.sdk.models.sizeguides.SizeScalesDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

internal interface SizeScalesService {

    @GET("sizeScales")
    fun getSizeScales(
        @Query(value = "categoryId") categoryId: Int
    ): Call<List<SizeScalesDTO>>

}
