/*
 * Forwards promotion detail and evaluation item lookups, each keyed by a string id, to
 * promotionsService on the class's own apiClient property, returning the Calls unexecuted.
 */
package com.raldeno.sdk.api.implementations

import com.raldeno.sdk.api.interfaces.PromotionsAPI
import com.raldeno.sdk.apiclient.ApiClient
import com.raldeno.sdk.models.promotion.PromotionDetailDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import retrofit2.Call

class FFPromotionAPI(val apiClient: ApiClient): FFBaseAPI(apiClient), PromotionsAPI {

    override fun getPromotionDetail(promotionID: String): Call<PromotionDetailDTO> {
        return apiClient.promotionsService.getPromotionsDetail(promotionID)
    }

    /**
     * This lookup is keyed by an evaluation id rather than a promotion id, and it returns a list
     * of items instead of a single detail.
     */
    override fun getPromotionsEvaluationsItems(promotionEvaluationId: String): Call<List<PromotionEvaluationItemDTO>> {
        return apiClient.promotionsService.getPromotionsEvaluationsItems(promotionEvaluationId)
    }
}
