/*
 * Carries banner data copied from an AccessPos plus a mutable claim status.
 */
package com.raldeno.listingslice.plp.models

import android.graphics.drawable.Drawable
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appservice.pos.AccessPos
import com.raldeno.pandakit.utils.UserTierInfo

class ProductListingPosModel(
    val type: AccessPos.PosType?,
    val message: String?,
    val deeplink: String?,
    val promoOffer: AccessPos.PromoOffer?
) {
    var claimStatus = ClaimStatus.NONE

    /**
     * Null when UserTierInfo.get() returns null; otherwise loads that tier's iconRes as a
     * Drawable.
     */
    fun getTierDrawable(): Drawable? {
        return UserTierInfo.get()?.let {
            drawable(it.iconRes)
        }
    }

    fun isProcessingOrSuccess() = claimStatus == ClaimStatus.PROCESSING || claimStatus == ClaimStatus.SUCCESS
    /**
     * Needs both conditions: a free-shipping-reward type with a null promoOffer gives false.
     */
    fun hasFreeShippingReward() = type == AccessPos.PosType.FREE_SHIPPING_REWARD && promoOffer != null

    enum class ClaimStatus {
        NONE,
        PROCESSING,
        SUCCESS,
        FAIL
    }

    companion object {
        /**
         * Copies the four AccessPos fields; claimStatus is not taken from the source and starts at
         * NONE.
         */
        fun fromAccessPos(accessPos: AccessPos): ProductListingPosModel {
            return ProductListingPosModel(
                type = accessPos.type,
                message = accessPos.message,
                deeplink = accessPos.deeplink,
                promoOffer = accessPos.promoOffer
            )
        }
    }
}
