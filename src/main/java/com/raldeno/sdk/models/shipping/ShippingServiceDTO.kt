/*
 * Holds one shipping service read from JSON through Gson's SerializedName keys, with id and type
 * marked JSONRequired; instances are Serializable and can be passed whole.
 */
package com.raldeno.sdk.models.shipping

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor. Unset id and
 * delivery hours read as -1, and unset dates as empty strings rather than null.
 */
data class ShippingServiceDTO (
    @SerializedName("id")
    @JSONRequired
    val id: Int = -1,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("type")
    @JSONRequired
    val type: String? = null,

    @SerializedName("minEstimatedDeliveryHour")
    val minEstimatedDeliveryHour: Double = -1.0,

    @SerializedName("maxEstimatedDeliveryHour")
    val maxEstimatedDeliveryHour: Double = -1.0,

    @SerializedName("minEstimatedDeliveryDate")
    val minEstimatedDeliveryDate: String = "",

    @SerializedName("maxEstimatedDeliveryDate")
    val maxEstimatedDeliveryDate: String = "",

    @SerializedName("trackingCodes")
    val trackingCodes: List<String>? = null,

    @SerializedName("isMultiLeg")
    val isMultiLeg: Boolean = false
) : Serializable
