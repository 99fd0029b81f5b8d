package com.raldeno.omnitracking.entry

import com.squareup.moshi.JsonClass

/**
 * One tracked event as built by OmniTracking, with the dimensions merged into its properties.
 */
@JsonClass(generateAdapter = true)
data class TrackingEntry(
    val uuid: String,
    val event: String,
    val tenantId: String,
    val clientId: String,
    val properties: Map<String, Any>,
    val timestamp: Long
)
