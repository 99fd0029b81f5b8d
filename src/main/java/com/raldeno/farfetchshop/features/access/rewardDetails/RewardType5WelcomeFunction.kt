/*
 * Builds the valid welcome-gift layout for the stream started in RewardType5Function. It runs
 * after RewardType5TermsConsumer has formatted the terms message and wraps the layout in a Single
 * for flatMapSingle.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import com.raldeno.farfetchshop.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class RewardType5WelcomeFunction<T : Any, R : Any>(
    private val loyaltyItem: AccessLoyaltyItemDTO,
    private val presenter: AccessRewardDetailsPresenter,
) : Function<T, R> {

    override fun apply(t: T): R {
        val termsAndConditionsDTO = t as TermsAndConditionsDTO

        // The arguments are positional: the title; descriptionActive formatted with the detail and
        // condition texts in that order; the promo code, or null when none exists; an expiry label
        // whose plural and count both come from getWelcomeGiftDaysToExpire; and the terms after
        // setTermConditionsAmount.
        return Single.just(AccessRewardDetailsPresenter.LayoutType.RewardWelcomeGiftWithTermsAndConditions(loyaltyItem.title,
            String.format(loyaltyItem.descriptionActive,
                presenter.getPromotionDetailText(),
                presenter.getPromotionConditionText()),
            presenter.accessTiers.welcomeGiftPromoCode?.code,
            presenter.resourceProvider.getString(R.string.access_expires_in_label,
                presenter.contextProvider.appContext.resources.getQuantityString(R.plurals.days_count,
                    presenter.accessTiers.getWelcomeGiftDaysToExpire(),
                    presenter.accessTiers.getWelcomeGiftDaysToExpire())),
            presenter.setTermConditionsAmount(termsAndConditionsDTO))) as R
    }
}
