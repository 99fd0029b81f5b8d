/*
 * Holds an optional delivery window as min and max strings; every field is nullable, and the
 * window counts as selected unless told otherwise.
 */
package com.raldeno.domainmodels.product

data class EstimatedDeliveryDate(
    val deliveryType: String? = null,
    val isSelected: Boolean? = true,
    val max: String? = null,
    val min: String? = null,
)
