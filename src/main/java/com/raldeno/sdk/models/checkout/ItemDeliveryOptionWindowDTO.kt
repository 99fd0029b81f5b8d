package com.raldeno.sdk.models.checkout

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @property [min] The lower bound of the delivery window
 * @property [max] The upper bound of the delivery window
 */
data class ItemDeliveryOptionWindowDTO(
    @SerializedName("type")
    val type: Type,
    @SerializedName("min")
    val min: String,
    @SerializedName("max")
    val max: String
) : Serializable
