/*
 * Lists the kinds of tracking event; each constant's SerializedName equals its own name, so Gson
 * reads and writes the same strings as the Kotlin names.
 */
package com.raldeno.sdk.models.order.trackings

import com.google.gson.annotations.SerializedName

enum class TrackingEventTypeDTO {

    /**
     * TrackingEventDTO uses None as the type when none is passed.
     */
    @SerializedName("None") None,
    @SerializedName("Pickup") Pickup,
    @SerializedName("Delivered") Delivered,
    @SerializedName("DeliveryFault") DeliveryFault,
    @SerializedName("StationDelivered") StationDelivered,
    @SerializedName("StationPickup") StationPickup,
    @SerializedName("DeliveryAttemptFailed") DeliveryAttemptFailed,
    @SerializedName("OutForDelivery") OutForDelivery,
    @SerializedName("ArrivedAtDestinationCountry") ArrivedAtDestinationCountry,
    @SerializedName("CustomsOut") CustomsOut
}
