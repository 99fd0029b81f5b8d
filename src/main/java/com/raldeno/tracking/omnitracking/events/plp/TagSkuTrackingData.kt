/*
 * Carries an optional tracking id for a tagged SKU, null by default.
 */
package com.raldeno.tracking.omnitracking.events.plp

data class TagSkuTrackingData(
    val id: String? = null
)
