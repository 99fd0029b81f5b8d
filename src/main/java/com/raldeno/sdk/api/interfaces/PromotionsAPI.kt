/*
 * Declares promotion reads: the items of one promotion evaluation, looked up by its string id, and
 * the details of one promotion.
 */
package com.raldeno.sdk.api.interfaces

import com.raldeno.sdk.models.promotion.PromotionDetailDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import retrofit2.Call

interface PromotionsAPI {

    fun getPromotionsEvaluationsItems(
        promotionEvaluationId: String
    ): Call<List<PromotionEvaluationItemDTO>>

    fun getPromotionDetail(promotionID: String): Call<PromotionDetailDTO>

}
