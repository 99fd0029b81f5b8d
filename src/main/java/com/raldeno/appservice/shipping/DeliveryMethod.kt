package com.raldeno.appservice.shipping

import java.io.Serializable

/** Delivery method available for the shipping address. */
data class DeliveryMethod(
    val code: String? = null,
    val name: String? = null,
    val deliveryType: DeliveryType? = null
) : Serializable
