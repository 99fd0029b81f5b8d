package com.raldeno.appservice.merchant

import com.raldeno.appservice.shipping.DeliveryOption
import java.io.Serializable

/** A merchant's stock location; timeZone carries a three-character prefix before the zone id. */
data class MerchantLocation(
    val merchantId: String? = null,
    val timeZone: String? = null,
    val deliveryOptions: List<DeliveryOption>? = null
) : Serializable
