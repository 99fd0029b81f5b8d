/*
 * Serializable video entry whose order and url fields Gson reads from JSON keys of the same name.
 */
package com.raldeno.sdk.models.common

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VideoDTO(
    @SerializedName("order")
    val order: Int = 0,
    @SerializedName("url")
    val url: String = ""
) : Serializable
