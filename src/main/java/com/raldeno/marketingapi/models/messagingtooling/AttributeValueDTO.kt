/*
 * Five page values, which Gson writes to and reads from JSON as the lowercase strings in their
 * annotations.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

enum class AttributeValueDTO {
    @SerializedName("homepage")
    HOMEPAGE,

    @SerializedName("plp")
    PLP,

    @SerializedName("bag")
    BAG,

    @SerializedName("checkout")
    CHECKOUT,

    @SerializedName("pdp")
    PDP
}
