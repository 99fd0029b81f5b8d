/*
 * Describes an image asset; Gson maps the JSON field source to url, and the dimensions default to
 * zero when absent.
 */
package com.raldeno.contentapi.models.bwcontents

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AssetDTO(

    @SerializedName("height")
    val height: Int = 0,

    @SerializedName("width")
    val width: Int = 0,

    @SerializedName("source")
    val url: String = "",

    @SerializedName("size")
    val size: String = ""
): Serializable {

    /**
     * Builds indented multi-line text listing url, size, height and width in that order.
     */
    override fun toString(): String {
        return "Asset{\n          url='$url,\n          size='$size,\n          height=$height,\n          width=$width\n        }"
    }
}
