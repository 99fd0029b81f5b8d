/*
 * Gson model pairing one alt text with the list of hero assets.
 */
package com.raldeno.contentapi.models.homepage.homemodules.shared

import com.google.gson.annotations.SerializedName

data class HeroImages(
    @SerializedName("alt")
    val alt: String,

    @SerializedName("assets")
    val assets: List<HeroAsset>,
)
