/*
 * Chooses the welcome-gift detail stream from a Boolean success flag. A valid gift fetches its
 * terms, formats their message and builds the gift layout. Any other case emits a single expired
 * layout using descriptionInactive and the expired label. The result is an Observable cast to R,
 * so the caller must treat it as one.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import com.raldeno.farfetchshop.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class RewardType5Function<T : Any, R : Any>(private val loyaltyItem: AccessLoyaltyItemDTO,
                                private val presenter: AccessRewardDetailsPresenter) : Function<T, R> {
    override fun apply(t: T): R {
        val success = t as Boolean

        // && short-circuits, so hasWelcomeGiftValidDates is checked only after success. doOnNext
        // rewrites the terms message in place before flatMapSingle builds the layout from that
        // same item.
        return if (success && presenter.accessTiers.hasWelcomeGiftValidDates()) presenter.getTermsAndConditions(
            SearchContentAPI.Code.WELCOME_GIFT_TERMS_CONDITIONS)
            .doOnNext(RewardType5TermsConsumer(presenter))
            .flatMapSingle(RewardType5WelcomeFunction<TermsAndConditionsDTO, Single<AccessRewardDetailsPresenter.LayoutType>>(loyaltyItem, presenter))
            as R
        else Observable.just(AccessRewardDetailsPresenter.LayoutType.ExpiredWelcomeGiftReward(title =
            loyaltyItem.title,
            description = loyaltyItem.descriptionInactive,
            presenter.resourceProvider.getString(R.string.expired_label)))as R

    }
}
