package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Search context used to fetch the contextual messages.
 */
data class SearchContextEntryDTO(
    @SerializedName("id")
    val id: String,

    @SerializedName("numberOfResults")
    val numberOfResults: Int,

    @SerializedName("touchPointCode")
    val touchPointCode: TouchPointDTO,

    @SerializedName("contextEntries")
    val contextEntries: List<ContextEntryDTO>,

    @SerializedName("totalPrice")
    val totalPrice: Double? = null
) : Serializable
