package com.raldeno.loyaltyslice.models

import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.appservice.promo.Entry
import com.raldeno.appservice.promo.Promotion
import com.raldeno.pandakit.content.models.CouponConfiguration
import com.raldeno.pandakit.uimodel.CouponType
import com.raldeno.pandakit.uimodel.CouponUiState

/** A coupon of the bottom sheet: the wallet [entry], its configured look and its card state. */
data class CouponUIModel(
    val entry: Entry,
    val configuration: CouponConfiguration?,
    val couponUiState: CouponUiState?
) : BottomSheetUIModel() {
    companion object {
        /** A coupon of the wallet; its status decides which kind of card it is. */
        fun map(entry: Entry, couponConfigs: List<CouponConfiguration>?) = CouponUIModel(
            entry,
            couponConfigs?.firstOrNull { it.promotionId != null && it.promotionId == entry.code },
            CouponUiState(
                when (entry.status) {
                    Entry.Status.CLAIMABLE -> CouponType.PACKAGE
                    Entry.Status.CONSUMED -> CouponType.CONSUMED_PROMOTION
                    Entry.Status.EXPIRED -> CouponType.EXPIRED_PROMOTION
                    else -> CouponType.PROMOTION
                }
            )
        )

        /**
         * The birthday gift coupon of the benefit subscription, valid until the spend period ends;
         * the free shipping [promotion] gives its configuration when the coupon is that code.
         */
        fun from(
            subscription: Entry,
            spendLevel: SpendLevel?,
            freeShippingCode: String?,
            promotion: Promotion?,
            couponConfigs: List<CouponConfiguration>?
        ): CouponUIModel {
            val promotionId = promotion?.id?.takeIf { freeShippingCode != null && subscription.code == freeShippingCode }
            return CouponUIModel(
                subscription,
                couponConfigs?.firstOrNull { it.promotionId != null && it.promotionId == (promotionId ?: subscription.code) },
                CouponUiState(CouponType.BIRTHDAY_GIFT, spendLevel?.endDate)
            )
        }
    }
}
