/*
 * Carries a shipment's tracking data in the JSON shape Gson maps, with nested event and
 * label-tracking lists and dates kept as unparsed strings.
 */
package com.raldeno.sdk.models.order.trackings

import com.google.gson.annotations.SerializedName

/**
 * Built in Kotlin without them, parcels defaults to 1 and both lists start empty.
 */
data class TrackingDTO(
    @SerializedName("numberOfTrackings") val numberOfTrackings: Int,
    @SerializedName("parcels") val parcels: Int = 1,
    @SerializedName("pickupDate") val pickupDate: String? = null,
    @SerializedName("deliveryDate") val deliveryDate: String? = null,
    @SerializedName("estimatedDeliveryDate") val estimatedDeliveryDate: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("events") val events: ArrayList<TrackingEventDTO> = arrayListOf(),
    @SerializedName("labelTrackings") val labelTrackings: ArrayList<LabelTrackingDTO> = arrayListOf()
)
