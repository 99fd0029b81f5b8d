/*
 * Request body for participate: experiment ids plus an optional participant id.
 */
package com.raldeno.pandakit.services.abtest

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipateRequest(
    val experimentIds: List<String>,
    val participantId: String?
)
