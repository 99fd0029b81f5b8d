package com.raldeno.appservice.models

import com.squareup.moshi.Json

/** The kind of customer an order was placed for. */
enum class CustomerType {
    @Json(name = "Normal") NORMAL,
    @Json(name = "PersonalShopper") PERSONAL_SHOPPER,
    @Json(name = "VipBrazil") VIP_BRAZIL
}
