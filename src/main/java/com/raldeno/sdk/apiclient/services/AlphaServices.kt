/*
 * Retrofit declarations for two alpha endpoints: legal seller information for a merchant and
 * estimated delivery dates. Each method returns an unstarted Call.
 */
package com.raldeno.sdk.apiclient.services

import com.raldeno.sdk.models.edd.EddDTO
import com.raldeno.sdk.models.edd.EddRequestDTO
import com.raldeno.sdk.models.infoact.InfoActDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface AlphaServices {

    @GET("alpha/commerce/search/merchantsLegal/{merchantId}")
    fun getSellersInfo(
        @Path(value = "merchantId") merchantId: Int,
    ): Call<InfoActDTO>

    /**
     * The request DTO is serialized as the POST body by the Retrofit instance's converter.
     */
    @POST("alpha/data/estimatedDeliveryDates")
    fun getEstimatedDeliveryDates(
        @Body eddRequestInfo: EddRequestDTO,
    ): Call<EddDTO>

}
