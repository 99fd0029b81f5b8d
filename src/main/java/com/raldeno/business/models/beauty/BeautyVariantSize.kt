/*
 * Holds a size value, an optional id defaulting to null, and product ids.
 */
package com.raldeno.business.models.beauty

data class BeautyVariantSize(
    val value: String,
    val id: String? = null,
    val productIds: List<Int>
)
