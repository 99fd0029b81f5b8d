/*
 * Holds one prediction result for a product as Gson reads it from JSON; only productId is
 * required, and order and the size fields default to null.
 */
package com.raldeno.sdk.models.prediction

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PredictionResponseDTO(
    @SerializedName("productId")
    val productId: Int,
    @SerializedName("order")
    val order: Int? = null,
    @SerializedName("sizeDescription")
    val sizeDescription: String? = null,
    @SerializedName("sizeId")
    val sizeId: String? = null,
    @SerializedName("sizeScaleId")
    val sizeScaleId: String? = null
) : Serializable
