/*
 * Variant offer mapped from JSON, holding a merchant id, price, quantity, string id and an
 * optional list of attributes.
 */
package com.raldeno.sdk.models.products

import com.raldeno.sdk.models.price.PriceDTO
import com.google.gson.annotations.SerializedName

data class VariantsValue(
    @SerializedName("merchantId") val merchantId: Long,
    @SerializedName("price") val price: PriceDTO,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("id") val id: String,
    @SerializedName("attributes") val attributes: List<VariantAttributeDTO>?
)
