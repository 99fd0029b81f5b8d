/*
 * Groups a list of scored brands under one id, and Gson deserializes each item as a
 * BrandRecommendationDTO.
 */
package com.raldeno.marketingapi.models.recommendations.brand

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BrandRecommendationsDTO(
    @SerializedName(value = "brands")
    val brands: List<BrandRecommendationDTO>,
    @SerializedName(value = "id")
    val id: String,
) : Serializable
