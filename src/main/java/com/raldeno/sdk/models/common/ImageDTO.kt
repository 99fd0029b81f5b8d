/*
 * Describes one image by order, size label and URL; as a plain class it has no data-class equals
 * or copy.
 */
package com.raldeno.sdk.models.common

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ImageDTO(
    @JSONRequired
    @SerializedName("order")
    val order: Int = -1,
    @SerializedName("size")
    val size: String = "",
    @SerializedName("url")
    val url: String = ""
) : Serializable
