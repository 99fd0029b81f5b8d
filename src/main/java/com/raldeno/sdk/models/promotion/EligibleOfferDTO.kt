/*
 * Gson-mapped offer entry holding a raw type string plus optional money-off and percent-off
 * condition blocks, each nullable.
 */
package com.raldeno.sdk.models.promotion

import com.google.gson.annotations.SerializedName

data class EligibleOfferDTO(
    @SerializedName("type") val type: String? = null,
    @SerializedName("offerMoneyOff") val offerMoneyOff: OfferConditionsDTO? = null,
    @SerializedName("offerPercentOff") val offerPercentOff: OfferConditionsDTO? = null
)
