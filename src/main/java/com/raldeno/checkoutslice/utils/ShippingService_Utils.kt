package com.raldeno.checkoutslice.utils

import com.raldeno.appservice.shipping.ShippingOption

/** Fewest days the service estimates for delivery; null when unknown. */
val ShippingOption.Service.minEsitmatedDeliveryDay: Double?
    get() = minDeliveryDays

/** Most days the service estimates for delivery; null when unknown. */
val ShippingOption.Service.maxEsitmatedDeliveryDay: Double?
    get() = maxDeliveryDays
