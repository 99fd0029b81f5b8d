/*
 * Defines the promotion data calls, each an RxJava Single: one promotion's details by its ID, and
 * the items for a promotion evaluation ID.
 */
package com.raldeno.data.repositories.promotion

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.sdk.models.promotion.PromotionDetailDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface PromotionRepository {
    fun getPromotionDetails(promotionID: String): Single<PromotionDetailDTO>
    fun getPromotionEvaluationItems(promotionEvaluationId: String): Single<List<PromotionEvaluationItemDTO>>
}
