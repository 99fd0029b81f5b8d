/*
 * Holds a brand's identifier, which Gson reads from the JSON field "id".
 */
package com.raldeno.marketingapi.models.recommendations.brand

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BrandDTO(
    @SerializedName(value = "id")
    val id: String,
) : Serializable
