/*
 * Pairs a result identifier with its contextual message, defaulting to an empty identifier and a
 * default-constructed ContextualMessageDTO.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchResultEntryDTO(
    @SerializedName("resultId")
    val resultId: String = "",

    @SerializedName("contextualMessage")
    val contextualMessage: ContextualMessageDTO = ContextualMessageDTO()
) : Serializable
