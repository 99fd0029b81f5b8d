package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Generic code that can be displayed as the text component of a messaging.
 */
data class TextComponentDTO(
    @SerializedName("value")
    val value: String = ""
) : Serializable
