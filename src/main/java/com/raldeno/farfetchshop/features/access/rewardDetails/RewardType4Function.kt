/*
 * Maps a terms-and-conditions item to an exclusive-discount reward layout, returns it in a Single
 * for flatMapSingle-style chaining, and also writes it into the shared typeRef box for the caller.
 * The formatted description, promo code and days-based expiry label are the same in both branches.
 * A loyalty item with actions gets a call-to-action layout, and any other gets the terms layout.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardDetailDTO
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import com.raldeno.farfetchshop.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

internal class RewardType4Function<T : Any, R : Any>(
    private val typeRef: Ref.ObjectRef<AccessRewardDetailsPresenter.LayoutType>,
    private val loyaltyItem: AccessLoyaltyItemDTO,
    private val exclusiveDiscount: AccessRewardDetailDTO.ExclusiveDiscountsDTO,
    private val presenter: AccessRewardDetailsPresenter,
    private val days: Int,
) : Function<T, R> {
    override fun apply(t: T): R {
        // Any emitted value that is not a TermsAndConditionsDTO fails here with
        // ClassCastException.
        val termsAndConditionsDTO = t as TermsAndConditionsDTO
        // For example, a discountPercentage converted by toInt() to 10 turns a descriptionActive
        // of "%d%% off" into "10% off". With days of 3, the plural form for 3 is chosen and
        // formatted with 3, and that string fills the expires label.
        val type =
            if (loyaltyItem.actions != null) AccessRewardDetailsPresenter.LayoutType.RewardInfoWithAction(
                title = loyaltyItem.title,
                description = String.format(loyaltyItem.descriptionActive,
                    exclusiveDiscount.discountPercentage.toInt()),
                code = exclusiveDiscount.promocode,
                expireDate = presenter.resourceProvider.getString(
                    R.string.access_expires_in_label,
                    presenter.contextProvider.appContext.resources.getQuantityString(R.plurals.days_count,
                        days,
                        days)),
                cta = loyaltyItem.actions!!.title,
                action = loyaltyItem.actions!!.action,
            ) else AccessRewardDetailsPresenter.LayoutType.RewardInfoWithTermsAndConditions(
                title = loyaltyItem.title,
                description = String.format(loyaltyItem.descriptionActive,
                    exclusiveDiscount.discountPercentage.toInt()),
                code = exclusiveDiscount.promocode,
                expireDate = presenter.resourceProvider.getString(R.string.access_expires_in_label,
                    presenter.contextProvider.appContext.resources.getQuantityString(R.plurals.days_count,
                        days,
                        days)),
                termsAndConditions = termsAndConditionsDTO)

        // Written before the Single is created, so the box already holds this layout when the
        // function returns.
        typeRef.element = type
        return Single.just(type) as R
    }
}
