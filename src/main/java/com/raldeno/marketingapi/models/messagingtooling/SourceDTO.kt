package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Context information related to the source that originated the request.
 */
data class SourceDTO(
    @SerializedName("source")
    val source: String? = null
) : Serializable
