/*
 * Serves promotion data by delegating both calls to PromotionsRx and returning their Singles
 * unchanged. One shared instance is created lazily by the first getInstance call.
 */
package com.raldeno.data.repositories.promotion

import com.raldeno.common.rx.PromotionsRx
import com.raldeno.sdk.models.promotion.PromotionDetailDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import io.reactivex.rxjava3.core.Single

class PromotionRepositoryImpl : PromotionRepository {

    companion object {
        private var instance: PromotionRepositoryImpl? = null

        @JvmStatic
        fun getInstance(): PromotionRepository {
            // The outer null check skips locking once the instance exists. The inner check, made
            // while holding the class lock, stops two threads that both saw null from each
            // creating an instance.
            return instance ?: synchronized(PromotionRepositoryImpl::class.java) {
                instance ?: PromotionRepositoryImpl()
                    .also { instance = it }
            }
        }
    }

    override fun getPromotionDetails(promotionID: String): Single<PromotionDetailDTO> {
        return PromotionsRx.getPromotionDetails(promotionID)
    }

    override fun getPromotionEvaluationItems(promotionEvaluationId: String): Single<List<PromotionEvaluationItemDTO>> {
        return PromotionsRx.getPromotionalEvaluationsItems(promotionEvaluationId)
    }
}
