/*
 * Kotlin Gson model of a shopping bag with user, country, locale, promo codes and an
 * unavailable-items flag. Every constructor parameter has a default, so absent keys keep defaults
 * such as -1 for userId and countryId.
 */
package com.raldeno.sdk.models.checkout

import com.raldeno.sdk.models.shipping.ShippingOptionDTO
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BagDTO(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("userId")
    val userId: Long = -1,
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("items")
    val items: List<BagItemDTO> = emptyList(),
    @SerializedName("countryId")
    val countryId: Int = -1,
    @SerializedName("locale")
    val locale: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("estimatedShipping")
    val estimatedShipping: List<ShippingOptionDTO> = emptyList(),
    @SerializedName("hadUnavailableItems")
    val hadUnavailableItems: Boolean = false,
    @SerializedName("promotionEvaluationId")
    val promotionEvaluationId: String? = null,
    @SerializedName("promoCodes")
    val promoCodes: List<String?>? = null
) : Serializable {
    /**
     * Declared outside the constructor, so copy, equals and hashCode ignore it; the private setter
     * leaves it to reflection.
     */
    @SerializedName("bagSummary")
    internal var bagSummary: BagSummaryDTO? = null
        private set
}
