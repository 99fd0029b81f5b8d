/*
 * Request body naming the experiments to join and an optional participant id.
 */
package com.raldeno.appservice.abtest

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ABTestParticipateRequest(
    var experimentIds: List<String>,
    var participantId: String?
) : ABTestRequest
