package com.raldeno.sdk.models.products

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Promotion
 *
 * @property id (string) ID related to the price promotion.
 * @property displayName (string) Promotion name
 * @property price (float) Total price for the product after discount/promotion
 * @property promotionPercentage (float) The promotion percentage for the product model
 * @property creditReward (float) The Credit Reward Amount to be Received for the order
 */
data class PromotionsDTO(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("promotionPercentage")
    val promotionPercentage: Double? = null,
    @SerializedName("creditReward")
    val creditReward: Double? = null,
) : Serializable
