/*
 * Wraps the list of search context entries, serialized as a JSON array under the key contexts.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchContextDTO(
    @SerializedName("contexts")
    val contexts: List<SearchContextEntryDTO>,
) : Serializable
