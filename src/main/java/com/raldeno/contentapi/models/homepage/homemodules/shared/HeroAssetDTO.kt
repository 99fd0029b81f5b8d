/*
 * Gson model for one hero image rendition.
 */
package com.raldeno.contentapi.models.homepage.homemodules.shared

import com.google.gson.annotations.SerializedName

data class HeroAssetDTO(
    @SerializedName("height") val height: Int,
    @SerializedName("width") val width: Int,
    @SerializedName("source") val source: String,
    @SerializedName("size") val size: String
)
