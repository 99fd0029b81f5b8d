/*
 * Link component carrying a target url and display text, both defaulting to empty strings.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LinkComponentDTO(
    @SerializedName("url")
    val url: String = "",
    @SerializedName("text")
    val text: String = ""
) : Serializable
