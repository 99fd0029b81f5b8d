/*
 * Gson-mapped description of one hero image asset: its pixel dimensions, source string and size
 * label.
 */
package com.raldeno.contentapi.models.homepage.homemodules.shared

import com.google.gson.annotations.SerializedName

data class HeroAsset(
    @SerializedName("height")
    val height: Int,

    @SerializedName("width")
    val width: Int,

    @SerializedName("source")
    val source: String,

    @SerializedName("size")
    val size: String,
)
