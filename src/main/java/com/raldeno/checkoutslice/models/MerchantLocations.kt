package com.raldeno.checkoutslice.models

import com.raldeno.appservice.merchant.MerchantLocation
import com.raldeno.appservice.shipping.DeliveryOption
import com.raldeno.appservice.shipping.DeliveryType
import org.joda.time.LocalTime

/** First location offering [type]; null when none does. */
internal fun List<MerchantLocation>.merchantLocationByDeliveryType(type: DeliveryType): MerchantLocation? =
    firstOrNull { location -> location.deliveryOptions.orEmpty().any { it.deliveryType == type } }

/** The [type] option of the first location offering it; null when none does. */
internal fun List<MerchantLocation>.deliveryOptionByDeliveryType(type: DeliveryType): DeliveryOption? =
    merchantLocationByDeliveryType(type)?.deliveryOptions?.firstOrNull { it.deliveryType == type }

/** Hours and minutes, e.g. "09:30". */
internal val LocalTime.formatted: String
    get() = toString("HH:mm")
