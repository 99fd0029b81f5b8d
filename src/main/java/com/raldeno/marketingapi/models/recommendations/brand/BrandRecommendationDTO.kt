/*
 * Pairs one brand with its numeric score, which Gson fills from the "brand" and "score" fields.
 */
package com.raldeno.marketingapi.models.recommendations.brand

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BrandRecommendationDTO(
    @SerializedName(value = "brand")
    val brand: BrandDTO,
    @SerializedName(value = "score")
    val score: Double,
) : Serializable
