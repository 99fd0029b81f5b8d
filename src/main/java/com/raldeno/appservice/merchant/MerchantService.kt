package com.raldeno.appservice.merchant

import retrofit2.http.GET

interface MerchantService {
    /** The boutiques the shop sells for. */
    @GET("v1/merchants")
    suspend fun fetchMerchants(): List<Merchant>
}
