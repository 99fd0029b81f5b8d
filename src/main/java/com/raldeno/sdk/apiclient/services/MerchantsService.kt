/*
 * Public Retrofit interface for merchant lookups: the full list, optionally filtered, a single
 * merchant, its locations, and the seller behind a merchant order.
 */
package com.raldeno.sdk.apiclient.services

import com.raldeno.sdk.models.merchants.MerchantDTO
import com.raldeno.sdk.models.merchants.MerchantLocationDTO
import com.raldeno.sdk.models.merchants.SellerDetailsDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface MerchantsService {

    @GET("merchants")
    fun getAllMerchants(): Call<List<MerchantDTO>>

    /**
     * Each map entry becomes a query parameter with its key and value. An empty map produces the
     * same request as the overload with no arguments.
     */
    @GET("merchants")
    fun getAllMerchants(@QueryMap filters: Map<String, String>): Call<List<MerchantDTO>>

    @GET("merchants/{id}")
    fun getMerchant(
        @Path(value = "id") id: Int,
    ): Call<MerchantDTO>

    @GET("merchants/{id}/locations")
    fun getMerchantLocations(
        @Path(value = "id") id: Int,
    ): Call<List<MerchantLocationDTO>>

    /**
     * This path is outside merchants/ and is keyed by a merchant order code String, not a merchant
     * id.
     */
    @GET("commerce/management/merchantOrders/{id}/seller")
    fun getSellerDetails(
        @Path("id") merchantOrderCode: String,
    ): Call<SellerDetailsDTO>

}
