/*
 * Wraps the promotions API call for one evaluation id in a Single of its items, and a failed call
 * reaches subscribers as an empty list instead of an error.
 */
package com.raldeno.checkout.utils.rx

import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Single
import kotlin.jvm.JvmStatic

object PromotionsRx {
    @JvmStatic
    fun getPromotionalEvaluationsItems(promotionEvaluationId: String): Single<List<PromotionEvaluationItemDTO>> {
        return RxUtils.executeCallToSingle(
            FFSdk.getPromotionsApi().getPromotionsEvaluationsItems(promotionEvaluationId)
        )
            .onErrorReturn { emptyList() }
    }
}
