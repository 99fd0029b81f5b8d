/*
 * Gson-mapped promotion: promo code, display name and id as nullable strings, plus an offers list
 * that stays empty when its key is absent.
 */
package com.raldeno.sdk.models.promotion

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EligiblePromotionDTO(
    @SerializedName("promocode") val promoCode: String? = null,
    @SerializedName("displayName") val displayName: String? = null,
    @SerializedName("promotionId") val promotionId: String? = null,
    @SerializedName("eligibleOffers") val eligibleOffers: List<EligibleOfferDTO> = emptyList()
) : Serializable
