/*
 * Body of a tracked event: install id, plus an optional user, currency and free-form parameters.
 */
package com.raldeno.appservice.tracking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DebugTrackingRequest(
    val event: String,
    val appInstallID: String,
    val userID: String? = null,
    val currencyCode: String? = null,
    val parameters: Map<String, Any>? = null
)
