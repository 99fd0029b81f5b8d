/*
 * Groups images under an optional tag, with the live model and product size they show; absent keys
 * leave nullable fields null and images empty.
 */
package com.raldeno.sdk.models.common

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ImageGroupDTO(
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("images")
    val images: List<ImageDTO> = emptyList(),
    @SerializedName("liveModel")
    val liveModel: FashionModelDTO? = null,
    @SerializedName("productSize")
    val productSize: String? = null
) : Serializable
