package com.raldeno.sdk.models.order.trackings

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName

/**
 * Holds the courier related information.
 *
 * @property id The id of the courier.
 * @property name The name of the courier.
 */
data class CourierDTO(
    @JSONRequired
    @SerializedName("id") val id: Int = -1,
    @SerializedName("name") val name: String
)
