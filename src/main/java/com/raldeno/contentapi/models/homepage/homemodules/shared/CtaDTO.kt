package com.raldeno.contentapi.models.homepage.homemodules.shared

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.google.gson.annotations.SerializedName

/**
 * Call to action of a home module: the text to show and the url it opens.
 */
data class CtaDTO(
    @SerializedName("type") val contentType: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("metadata") val metaData: MetadataDTO? = null
) {
    val metadata: MetadataDTO? get() = metaData
}
