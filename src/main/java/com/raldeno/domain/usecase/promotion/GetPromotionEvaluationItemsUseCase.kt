/*
 * Fetches the eligible promotions for one evaluation id from the repository and turns them into a
 * map from item id to that item's promotions, ordered by the discount of each promotion's first
 * offer. An empty result or any error yields an empty map instead.
 */
package com.raldeno.domain.usecase.promotion

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.promotion.PromotionRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.sdk.models.promotion.EligiblePromotionDTO

import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class GetPromotionEvaluationItemsUseCase(
    private val promotionRepository: PromotionRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(PromotionRepository::class.java) as? PromotionRepository
        DIFactory.checkInstance(instance, PromotionRepository::class.java)
        instance!!
    }
) {
    operator fun invoke(promotionEvaluationId: String): Single<MutableMap<String, List<EligiblePromotionDTO>>> {
        // The filter turns an empty list into an empty result, which defaultIfEmpty replaces with
        // an empty map. If two items share an id, associate keeps the later one.
        return promotionRepository.getPromotionEvaluationItems(promotionEvaluationId)
            .filter { promotionsItemsList ->
                promotionsItemsList.isNotEmpty()
            }.map { promotions ->
                promotions.associate { item ->
                    item.id to sortedPromotionList(item.eligiblePromotions)
                }
            }.defaultIfEmpty(mutableMapOf())
            .map {
                // Gives the result the declared MutableMap type. After this, onErrorReturnItem
                // turns any upstream error into an empty map.
                it.toMutableMap()
            }.onErrorReturnItem(mutableMapOf())
    }

    // Highest discount of the first eligible offer comes first
    private fun sortedPromotionList(list: List<EligiblePromotionDTO>): List<EligiblePromotionDTO> {
        return list.sortedByDescending {
            // Money-off and percent-off discounts are compared as plain numbers, so a first offer
            // of 10.0 percent off ranks above one of 5.0 money off. A promotion without offers
            // counts as 0.0, and equal values keep their input order.
            it.eligibleOffers.firstOrNull()?.offerMoneyOff?.discount ?: it.eligibleOffers.firstOrNull()?.offerPercentOff?.discount ?: 0.0
        }
    }
}
