/*
 * Turns a terms-and-conditions response into the LayoutType for a reward details screen. The
 * choice between an action layout and a terms layout comes from the loyalty item and free-shipping
 * data given at construction. apply writes the chosen variant into the shared Ref.ObjectRef, so
 * the caller can read it outside the Rx chain. It then wraps the variant in an already-completed
 * Single. The terms argument is used only in the variant without actions.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardDetailDTO.FreeShippingDTO
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.access.rewardDetails.AccessRewardDetailsPresenter.LayoutType
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

internal class RewardTypeMapper(
    private val layoutTypeRef: Ref.ObjectRef<LayoutType?>,
    private val loyaltyItem: AccessLoyaltyItemDTO,
    private val freeShipping: FreeShippingDTO,
    private val presenter: AccessRewardDetailsPresenter
) :
    Function<TermsAndConditionsDTO, Single<LayoutType>> {
    override fun apply(termsAndConditions: TermsAndConditionsDTO): Single<LayoutType> {
        val layoutType: LayoutType =
            if (loyaltyItem.actions != null && freeShipping.months.isNotEmpty()) {
                // months is parsed via toFloat().toInt(), so "6" and "6.0" both give 6. That fills
                // descriptionActive's two format arguments with 6 and the months_count plural form
                // for 6. Text that doesn't parse as a number makes toFloat throw here.
                LayoutType.RewardInfoWithAction(
                    title = loyaltyItem.title,
                    description = loyaltyItem.descriptionActive.format(
                        freeShipping.months.toFloat().toInt(),
                        presenter.contextProvider.appContext.resources.getQuantityString(
                            R.plurals.months_count,
                            freeShipping.months.toFloat().toInt()
                        )
                    ),
                    cta = loyaltyItem.actions!!.title,
                    action = loyaltyItem.actions!!.action
                )
            } else if (loyaltyItem.actions != null) {
                LayoutType.RewardInfoWithAction(
                    title = loyaltyItem.title,
                    description = loyaltyItem.descriptionActive,
                    cta = loyaltyItem.actions!!.title,
                    action = loyaltyItem.actions!!.action
                )
            } else {
                LayoutType.RewardInfoWithTermsAndConditions(
                    title = loyaltyItem.title,
                    description = loyaltyItem.descriptionActive,
                    termsAndConditions = termsAndConditions
                )
            }
        layoutTypeRef.element = layoutType
        return Single.just(layoutType)
    }
}
