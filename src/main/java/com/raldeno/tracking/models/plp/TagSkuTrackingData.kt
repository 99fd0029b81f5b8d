/*
 * Holds an optional tag SKU id, which is null when omitted.
 */
package com.raldeno.tracking.models.plp

data class TagSkuTrackingData(
    val id: String? = null,
)
