/*
 * Wraps two SDK promotions API calls as RxJava Singles, one for a promotion's details by ID and
 * one for the items of a promotion evaluation. Each call is converted through
 * RxUtils.executeCallToSingle.
 */
package com.raldeno.common.rx

import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.promotion.PromotionDetailDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Single

object PromotionsRx {

    fun getPromotionDetails(promotionID: String): Single<PromotionDetailDTO> {
        return RxUtils.executeCallToSingle(FFSdk.promotionsApi.getPromotionDetail(promotionID))
    }

    fun getPromotionalEvaluationsItems(promotionEvaluationId: String): Single<List<PromotionEvaluationItemDTO>>{
        return RxUtils.executeCallToSingle(FFSdk.promotionsApi.getPromotionsEvaluationsItems(promotionEvaluationId)) ?: Single.just(emptyList())
    }

}
