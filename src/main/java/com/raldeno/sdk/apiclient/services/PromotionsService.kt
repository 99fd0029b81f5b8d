/*
 * Two Retrofit reads about promotions: one promotion's detail by its id, and the items of a
 * promotion evaluation.
 */
package com.raldeno.sdk.apiclient.services

import com.raldeno.sdk.models.promotion.PromotionDetailDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

internal interface PromotionsService {

    @GET("promotions/{promotionID}")
    fun getPromotionsDetail(
        @Path(value = "promotionID") id: String,
    ): Call<PromotionDetailDTO>

    /**
     * The id here is a promotion evaluation id, not a promotion id, and the path sits under
     * commerce/.
     */
    @GET("commerce/promotionEvaluations/{promotionEvaluationId}/promotionEvaluationItems")
    fun getPromotionsEvaluationsItems(
        @Path(value = "promotionEvaluationId") id: String,
    ): Call<List<PromotionEvaluationItemDTO>>

}
