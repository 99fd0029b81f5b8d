package com.raldeno.appservice.shipping

import org.joda.time.LocalTime
import java.io.Serializable

/** Delivery a merchant location offers, with the local time window in which it can be ordered. */
data class DeliveryOption(
    val deliveryType: DeliveryType? = null,
    val startTime: LocalTime? = null,
    val endTime: LocalTime? = null
) : Serializable
