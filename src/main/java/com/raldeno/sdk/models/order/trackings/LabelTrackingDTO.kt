package com.raldeno.sdk.models.order.trackings

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Holds the tracking information related to a label.
 *
 * @property courier The courier information.
 * @property trackingNumber The tracking number details.
 * @property service The service of the courier.
 * @property estimatedDeliveryDate The date where the object is expected to be delivered.
 * @property isEstimatedDeliveryDateTrusworthy Whether the estimated delivery date can be trusted or not.
 * @property events The tracking events of the label.
 *
 */
data class LabelTrackingDTO(
    @SerializedName("courier") val courier: CourierDTO,
    @SerializedName("trackingNumber") val trackingNumber: String,
    @SerializedName("service") val service: String,
    @SerializedName("isEstimatedDeliveryDateTrusworthy") val isEstimatedDeliveryDateTrusworthy: Boolean,
    @SerializedName("estimatedDeliveryDate") val estimatedDeliveryDate: String? = null,
    @SerializedName("events") val events: ArrayList<LabelTrackingEventDTO> = arrayListOf()
)
