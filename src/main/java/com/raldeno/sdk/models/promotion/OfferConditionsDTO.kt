/*
 * Currency and discount amount for one offer; discount stays 0.0 when absent.
 */
package com.raldeno.sdk.models.promotion

import com.google.gson.annotations.SerializedName

data class OfferConditionsDTO(
    @SerializedName("currencyCode")
    val currencyCode: String? = null,
    @SerializedName("discount")
    val discount: Double = 0.0
)
