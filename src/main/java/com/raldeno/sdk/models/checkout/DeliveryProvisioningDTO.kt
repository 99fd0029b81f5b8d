/*
 * Describes how a quantity ships from one merchant location, with minimum and maximum delivery
 * estimate strings, as Gson reads it from JSON.
 */
package com.raldeno.sdk.models.checkout

import com.raldeno.sdk.models.price.ProductPriceDTO
import com.google.gson.annotations.SerializedName

/**
 * The JSON key priceTags fills tags, and deliveryDateEstimate and tags are the only nullable
 * fields.
 */
data class DeliveryProvisioningDTO(
    @SerializedName("merchantId")
    val merchantId: Int,
    @SerializedName("merchantLocationId")
    val merchantLocationId: Int,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("deliveryDateEstimateMinimum")
    val deliveryDateEstimateMinimum: String,
    @SerializedName("deliveryDateEstimateMaximum")
    val deliveryDateEstimateMaximum: String,
    @SerializedName("deliveryDateEstimate")
    val deliveryDateEstimate: String? = null,
    @SerializedName("priceTags")
    val tags: List<ProductPriceDTO.PriceTag>? = null
)
