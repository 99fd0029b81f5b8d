/*
 * Maps a terms-and-conditions item to a Single holding an info layout with the loyalty item's
 * title, its unformatted descriptionActive and the terms, without checking actions or touching
 * shared state.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class RewardType2Function<T : Any, R : Any>(private val loyaltyItem: AccessLoyaltyItemDTO) : Function<T, R> {
    override fun apply(t: T): R {
        val termsAndConditionsDTO = t as TermsAndConditionsDTO
        // The cast to R is unchecked, so R must be a Single of the layout.
        return Single.just(AccessRewardDetailsPresenter.LayoutType.RewardInfoWithTermsAndConditions(
            loyaltyItem.title, loyaltyItem.descriptionActive, termsAndConditions = termsAndConditionsDTO)) as R
    }
}
