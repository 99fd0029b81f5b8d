package com.raldeno.appservice.promo

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PromoService {
    @GET("v1/promotions/{id}")
    suspend fun getPromotion(@Path("id") promotionId: String): Promotion

    /** The promotion with the id, or null when there is none. */
    @GET("v1/promotions")
    suspend fun fetchPromotions(@Query("id") promotionId: String): Promotion?
}
