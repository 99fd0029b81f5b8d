package com.raldeno.checkout.ui.summary

import com.raldeno.sdk.models.promotion.EligiblePromotionDTO

class GetSortedPromotionListUseCase {

    /**
     * Sorts descending by the first offer's money-off discount, else its percent-off, else 0.0. A
     * promotion with no offers sorts as 0. sortedWith is stable, so ties keep their input order.
     */
    operator fun invoke(promotions: List<EligiblePromotionDTO>): List<EligiblePromotionDTO> = promotions.sortedWith { newItem, oldItem ->
        val newValue = newItem.eligibleOffers.firstOrNull()?.offerMoneyOff?.discount
            ?: newItem.eligibleOffers.firstOrNull()?.offerPercentOff?.discount ?: 0.00
        val oldValue = oldItem.eligibleOffers.firstOrNull()?.offerMoneyOff?.discount
            ?: oldItem.eligibleOffers.firstOrNull()?.offerPercentOff?.discount ?: 0.00
        // Highest discount first
        oldValue.compareTo(newValue)
    }
}
