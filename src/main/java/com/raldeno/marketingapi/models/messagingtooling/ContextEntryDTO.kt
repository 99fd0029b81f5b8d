/*
 * Holds the product, price and promotion context of one entry as a Gson-mapped, Java-serializable
 * data object whose fourteen properties are all mutable, nullable and null by default.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContextEntryDTO @JvmOverloads constructor(
    @SerializedName("brandId")
    var brandId: Int? = null,
    @SerializedName("setId")
    var setId: Int? = null,
    @SerializedName("merchantId")
    var merchantId: Int? = null,
    @SerializedName("price")
    var price: Double? = null,
    @SerializedName("categoryIds")
    var categoryIds: List<Int>? = null,
    @SerializedName("productId")
    var productId: Int? = null,
    @SerializedName("priceType")
    var priceType: String? = null,
    @SerializedName("seasonCode")
    var seasonCode: String? = null,
    @SerializedName("labelIds")
    var labelIds: List<Int>? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("customAttributes")
    var customAttributes: List<CustomAttributeDTO>? = null,
    @SerializedName("metadata")
    var metadata: List<MetadataDTO>? = null,
    @SerializedName("availablePromotionIds")
    var availablePromotionIds: List<String>? = null,
    @SerializedName("appliedPromotionIds")
    var appliedPromotionIds: List<String>? = null


) : Serializable
