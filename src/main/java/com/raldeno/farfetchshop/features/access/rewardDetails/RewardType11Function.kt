/*
 * Maps a terms-and-conditions item to a reward-detail layout wrapped in a Single, for a mapping
 * step such as flatMapSingle, and also stores that layout in the shared typeRef box so code
 * holding the same box can read it.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

internal class RewardType11Function<T : Any, R : Any>(
    private val typeRef: Ref.ObjectRef<AccessRewardDetailsPresenter.LayoutType>,
    private val loyaltyItem: AccessLoyaltyItemDTO,
) : Function<T, R> {
    override fun apply(t: T): R {
        val termAndConditionsDTO = t as TermsAndConditionsDTO
        // A non-null actions picks the call-to-action layout and leaves the terms unused;
        // otherwise the terms are shown, and descriptionActive is passed through unformatted.
        val type =
            if (loyaltyItem.actions != null) AccessRewardDetailsPresenter.LayoutType.RewardInfoWithAction(
                title = loyaltyItem.title,
                description = loyaltyItem.descriptionActive,
                cta = loyaltyItem.actions!!.title,
                action = loyaltyItem.actions!!.action) else AccessRewardDetailsPresenter.LayoutType.RewardInfoWithTermsAndConditions(
                title = loyaltyItem.title,
                description = loyaltyItem.descriptionActive,
                termsAndConditions = termAndConditionsDTO)

        // Set before the Single is returned, so typeRef holds the layout as soon as the function
        // has run.
        typeRef.element = type
        return Single.just(type) as R
    }
}
