package com.raldeno.sdk.models.order.trackings

import com.google.gson.annotations.SerializedName

/**
 * Holds the tracking event information related to a label.
 *
 * @property code The code of the event.
 * @property description The tracking event description.
 * @property date The date of the tracking event.
 * @property location The location of the tracking event.
 * @property signatory The signatory of the tracking event.
 */
data class LabelTrackingEventDTO(
    @SerializedName("code") val code: String,
    @SerializedName("date") val date: String,
    @SerializedName("description") val description: String,
    @SerializedName("location") val location: String,
    @SerializedName("signatory") val signatory: String? = null
)
