/*
 * Describes a price with and without taxes, along with its discount and tax figures, price tags,
 * promotions and a credit reward, each mapped to its JSON key through Gson.
 */
package com.raldeno.sdk.models.price

import com.raldeno.sdk.models.products.PromotionsDTO
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every numeric field defaults to -1.0, which is distinct from a real zero amount or rate; tags
 * and promotions default to null.
 */
data class PriceDTO(
    @SerializedName("priceExclTaxes")
    val priceExclTaxes: Double = -1.0,
    @SerializedName("priceInclTaxes")
    val priceInclTaxes: Double = -1.0,
    @SerializedName("discountExclTaxes")
    val discountExclTaxes: Double = -1.0,
    @SerializedName("discountInclTaxes")
    val discountInclTaxes: Double = -1.0,
    @SerializedName("discountRate")
    val discountRate: Double = -1.0,
    @SerializedName("taxesRate")
    val taxesRate: Double = -1.0,
    @SerializedName("taxesValue")
    val taxesValue: Double = -1.0,
    @SerializedName("tags")
    val tags: List<ProductPriceDTO.PriceTag>? = null,
    @SerializedName("priceWithoutPromotion")
    val priceWithoutPromotion: Double = -1.0,
    @SerializedName("promotions")
    val promotions: List<PromotionsDTO>? = null,
    @SerializedName("creditReward")
    val creditReward: Double = -1.0
) : Serializable
