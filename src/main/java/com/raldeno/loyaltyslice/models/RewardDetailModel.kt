package com.raldeno.loyaltyslice.models

import com.raldeno.appservice.user.UserTier
import com.raldeno.pandakit.content.models.CouponConfiguration
import com.raldeno.pandakit.content.models.LoyaltyCenter
import com.raldeno.pandakit.uimodel.CouponUiState

/** What the reward detail page shows of a loyalty benefit for one tier, with its coupon once loaded. */
data class RewardDetailModel(
    val id: String?,
    val title: String?,
    val image: String?,
    val description: String?,
    val tag: String?,
    val couponCode: String?,
    val configuration: CouponConfiguration?
) {
    @Transient
    var couponUiState: CouponUiState? = null

    companion object {
        /** The configuration is the one of the promotion the tier's coupon code redeems. */
        fun from(center: LoyaltyCenter, couponConfigs: List<CouponConfiguration>?, tier: UserTier?): RewardDetailModel {
            val tierBenefit = center.tiers?.firstOrNull { it.tier == tier }
            val item = center.items?.firstOrNull { it.userTier == tier }
            val couponCode = tierBenefit?.couponCode
            return RewardDetailModel(
                center.id,
                center.title,
                tierBenefit?.image,
                item?.tier,
                item?.tag,
                couponCode,
                couponConfigs?.firstOrNull { couponCode != null && it.promotionId == couponCode }
            )
        }
    }
}
