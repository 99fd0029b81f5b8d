package com.raldeno.appservice.shipping

import com.squareup.moshi.JsonClass

/** Chooses a shipping service for the given merchants. */
@JsonClass(generateAdapter = true)
data class ShippingOptionRequest(
    val shippingService: ShippingServiceRequest,
    val merchants: List<String>
)

@JsonClass(generateAdapter = true)
data class ShippingServiceRequest(val id: String)
