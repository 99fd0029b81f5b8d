package com.raldeno.sdk.models.products

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Product Color Information.
 *
 * @see ColorDTO
 *
 * @property color Color Object
 * @property tags Tags associated with this product color
 */
class ProductColorDTO(
    @SerializedName("color")
    val color: ColorDTO = ColorDTO(),
    @SerializedName("tags")
    val tags: List<String> = listOf(),
) : Serializable
