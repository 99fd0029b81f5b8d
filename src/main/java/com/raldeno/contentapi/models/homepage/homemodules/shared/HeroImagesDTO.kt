/*
 * Gson model grouping the alt text, the renditions and optional metadata for a hero image.
 */
package com.raldeno.contentapi.models.homepage.homemodules.shared

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.google.gson.annotations.SerializedName

/**
 * Only metadata is typed as nullable, while alt and assets are not.
 */
data class HeroImagesDTO(
    @SerializedName("alt") val alt: String,
    @SerializedName("assets") val assets: List<HeroAssetDTO>,
    @SerializedName("metadata") val metadata: MetadataDTO?
)
