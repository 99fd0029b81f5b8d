/*
 * Variation group for a product, holding its id, order, type, short description, variant offers,
 * labels and digital assets.
 */
package com.raldeno.sdk.models.products

import com.raldeno.sdk.models.search.LabelDTO
import com.google.gson.annotations.SerializedName

/**
 * The variants field has no SerializedName, so its JSON key is the property name; labels defaults
 * to empty and preferredMerchant to null.
 */
data class VariationProductGrouping(
    @SerializedName("id") val id: Int,
    @SerializedName("order") val order: Int,
    @SerializedName("type") val type: String,
    @SerializedName("shortDescription") val shortDescription: String,
    val variants: List<VariantsValue>,
    @SerializedName("preferredMerchant") val preferredMerchant: PreferedMerchantDTO? = null,
    @SerializedName("labels") val labels: List<LabelDTO> = emptyList(),
    @SerializedName("digitalAssets") val digitalAssets: List<DigitalAsset>
)
