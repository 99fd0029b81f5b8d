/*
 * Image component holding its list of source assets, which is empty by default.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ImageComponentDTO(
    @SerializedName("assets")
    val assets: List<SourceDTO> = emptyList()
) : Serializable
