/*
 * Records one tracking event as a type, a description and an unparsed date string, all mutable
 * after creation.
 */
package com.raldeno.sdk.models.order.trackings

import com.google.gson.annotations.SerializedName

data class TrackingEventDTO(
    @SerializedName("type") var type: TrackingEventTypeDTO = TrackingEventTypeDTO.None,
    @SerializedName("description") var description: String,
    @SerializedName("date") var date: String
)
