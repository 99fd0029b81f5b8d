/*
 * Groups optional display settings for a component: style, date style, text style and card icon,
 * each null when the JSON omits it; the card icon comes from the hyphenated key card-icon.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DisplayOptionsDTO(
    @SerializedName("style")
    val style : StyleTypeDTO? = null,
    @SerializedName("dateStyle")
    val dateStyle : DateStyleTypeDTO? = null,
    @SerializedName("textStyle")
    val textStyle : TextStyleTypeDTO? = null,
    @SerializedName("card-icon")
    val cardIcon : CardIconDTO? = null
) : Serializable
