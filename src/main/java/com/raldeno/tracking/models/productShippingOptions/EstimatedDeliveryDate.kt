/*
 * Holds one delivery estimate as nullable strings, with isSelected defaulting to true.
 */
package com.raldeno.tracking.models.productShippingOptions

data class EstimatedDeliveryDate(
    val deliveryType: String? = null,
    val isSelected: Boolean? = true,
    val max: String? = null,
    val min: String? = null
)
