/*
 * Plain, non-parcelable sale record of a percentage and price, with quantity defaulting to one.
 */
package com.raldeno.domainmodels.product

data class Sales(
    val percentage: Double,
    val price: Double,
    val quantity: Int = 1
)
