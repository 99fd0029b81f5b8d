/*
 * Maps a terms-and-conditions item to a Single holding an info layout with the loyalty item's
 * title, raw descriptionActive and the terms, whatever its actions are.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class RewardType7Function<T : Any, R : Any>(private val loyaltyItem: AccessLoyaltyItemDTO) : Function<T, R> {
    override fun apply(t: T): R {
        val termAndConditionsDTO = t as TermsAndConditionsDTO
        // The cast to R is unchecked, so R must be a Single of the layout for downstream steps to
        // work.
        return Single.just(AccessRewardDetailsPresenter.LayoutType.RewardInfoWithTermsAndConditions(
            title = loyaltyItem.title,
            description = loyaltyItem.descriptionActive,
            termsAndConditions = termAndConditionsDTO)) as R
    }
}
