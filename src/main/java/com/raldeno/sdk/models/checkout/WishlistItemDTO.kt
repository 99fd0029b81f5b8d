/*
 * Holds one wishlist entry as Gson parses it from JSON, with each field bound to its key through
 * SerializedName and with id and productId marked JSONRequired. It implements Serializable, so the
 * item can be passed on as one object.
 */
package com.raldeno.sdk.models.checkout

import com.raldeno.sdk.apiclient.JSONRequired
import com.raldeno.sdk.models.common.ImageGroupDTO
import com.raldeno.sdk.models.price.PriceDTO
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also creates a no-argument constructor, and keys
 * missing from the JSON keep these values: -1 for the ids, 1 for quantity and true for
 * availability. product and promoLabel have no SerializedName, so Gson matches them by field name.
 * promoLabel is the only var and can be changed after parsing.
 */
data class WishlistItemDTO(
    @JSONRequired @SerializedName("id") val id: Int = -1,
    @JSONRequired @SerializedName("productId") val productId: Int = -1,
    @SerializedName("productName") val productName: String = "",
    @SerializedName("productDescription") val productDescription: String? = "",
    @SerializedName("merchantId") val merchantId: Int = 0,
    @SerializedName("brandId") val brandId: Int = 0,
    @SerializedName("brandName") val brandName: String = "",
    @SerializedName("quantity") val quantity: Int = 1,
    @SerializedName("isAvailable") val isIsAvailable: Boolean = true,
    @SerializedName("dateCreated") val dateCreated: String = "",
    @SerializedName("images") val images: ImageGroupDTO = ImageGroupDTO(),
    @SerializedName("attributes") val attributes: List<VariantAttributeDTO> = emptyList(),
    @SerializedName("price") val price: PriceDTO = PriceDTO(),
    val product: ProductDTO? = null,
    var promoLabel: String? = null,
) : Serializable
