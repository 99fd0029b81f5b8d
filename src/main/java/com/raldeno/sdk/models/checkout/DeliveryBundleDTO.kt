/*
 * Holds a delivery bundle that Gson reads from JSON, using SerializedName keys that match the
 * property names. It is Java-serializable.
 */
package com.raldeno.sdk.models.checkout

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * discount is the only optional field and defaults to null when built in Kotlin. Each bundle nests
 * its own per-item delivery options.
 */
data class DeliveryBundleDTO(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("isSelected") val isSelected: Boolean,
    @SerializedName("price") val price: Double,
    @SerializedName("discount") val discount: Double? = null,
    @SerializedName("finalPrice") val finalPrice: Double,
    @SerializedName("currency") val currency: String,
    @SerializedName("rank") val rank: Int,
    @SerializedName("itemsDeliveryOptions") val itemsDeliveryOptions: List<ItemDeliveryOptionDTO>
) : Serializable
