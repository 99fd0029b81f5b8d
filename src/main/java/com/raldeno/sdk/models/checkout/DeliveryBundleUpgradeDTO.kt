/*
 * Describes a delivery upgrade that Gson maps from JSON. Because it is Serializable, its nested
 * window and service-level objects must be serializable too.
 */
package com.raldeno.sdk.models.checkout

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unlike a bundle, it targets one item by integer itemId and has no discount or final price.
 */
data class DeliveryBundleUpgradeDTO(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("isSelected") val isSelected: Boolean,
    @SerializedName("price") val price: Double,
    @SerializedName("currency") val currency: String,
    @SerializedName("rank") val rank: Int,
    @SerializedName("itemId") val itemId: Int,
    @SerializedName("deliveryWindow") val deliveryWindow: ItemDeliveryOptionWindowDTO,
    @SerializedName("serviceLevel") val serviceLevel: ServiceLevelDTO,
) : Serializable
