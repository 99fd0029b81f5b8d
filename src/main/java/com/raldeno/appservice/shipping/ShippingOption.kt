/*
 * Shipping speeds and the priced shipping services offered for an order; DeliveryType is shared
 * with DeliveryMethod and DeliveryOption.
 */
package com.raldeno.appservice.shipping

import com.squareup.moshi.Json
import java.io.Serializable

/** How fast an order travels. */
enum class DeliveryType {
    @Json(name = "Standard") STANDARD,
    @Json(name = "Express") EXPRESS,
    @Json(name = "SameDay") SAME_DAY,
    @Json(name = "NinetyMinutes") NINETY_MINUTES,
    @Json(name = "ClickAndCollect") CLICK_AND_COLLECT
}

/** A shipping service offered for an order, with its price. */
data class ShippingOption(
    val service: Service,
    val price: Double = 0.0,
    val flatRate: Double? = null
) : Serializable {
    /**
     * Day ranges are Doubles and may be null.
     */
    data class Service(
        val code: String,
        val name: String? = null,
        val deliveryType: DeliveryType? = null,
        val minDeliveryDays: Double? = null,
        val maxDeliveryDays: Double? = null,
        val trackingNumbers: List<String>? = null
    ) : Serializable
}
