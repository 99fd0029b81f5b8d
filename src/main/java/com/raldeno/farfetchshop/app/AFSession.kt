/*
 * Moshi-serializable session event pairing an event type with a source, which defaults to the
 * sourceName of AppStartSource.DIRECT when omitted.
 */
package com.raldeno.farfetchshop.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AFSession(
    @Json(name = "event_type")
    val eventType: String,
    @Json(name = "source")
    val source: String = AppStartSource.DIRECT.sourceName
)
