/*
 * Builds the welcome-gift layout from a terms-and-conditions item and wraps it in a Single. It
 * keeps no shared reference and takes every value except the title and description template from
 * the presenter and its accessTiers.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import com.raldeno.farfetchshop.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class RewardType15Function<T : Any, R : Any>(
    private val loyaltyItem: AccessLoyaltyItemDTO,
    private val presenter: AccessRewardDetailsPresenter,
) : Function<T, R> {
    override fun apply(t: T): R {
        val termAndConditions = t as TermsAndConditionsDTO
        // The arguments go in this order. descriptionActive has two placeholders, filled by the
        // promotion detail text and then the condition text. The promo code is null when
        // accessTiers has no welcomeGiftPromoCode. getWelcomeGiftDaysToExpire is called twice, for
        // the plural choice and for the shown count. The terms pass through
        // setTermConditionsAmount first.
        return Single.just(AccessRewardDetailsPresenter.LayoutType.RewardWelcomeGiftWithTermsAndConditions(title =
            loyaltyItem.title,
            description = String.format(loyaltyItem.descriptionActive,
                presenter.getPromotionDetailText(),
                presenter.getPromotionConditionText()),
            presenter.accessTiers.welcomeGiftPromoCode?.code,
            presenter.resourceProvider.getString(R.string.access_expires_in_label,
                presenter.contextProvider.appContext.resources.getQuantityString(R.plurals.days_count,
                    presenter.accessTiers.getWelcomeGiftDaysToExpire(),
                    presenter.accessTiers.getWelcomeGiftDaysToExpire())),
            presenter.setTermConditionsAmount(termAndConditions))) as R
    }
}
