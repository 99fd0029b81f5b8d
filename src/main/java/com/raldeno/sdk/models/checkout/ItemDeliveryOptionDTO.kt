package com.raldeno.sdk.models.checkout

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @property [itemId] The ID of the item this delivery option belongs to
 */
data class ItemDeliveryOptionDTO(
    @SerializedName("itemId")
    val itemId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("deliveryWindow")
    val deliveryWindow: ItemDeliveryOptionWindowDTO
) : Serializable
