package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Generic code that can be displayed as the number component of a messaging with a certain format.
 */
data class NumberComponentDTO(
    @SerializedName("value")
    val value: Double = 0.0,

    @SerializedName("format")
    val format: FormatDTO = FormatDTO()
) : Serializable
