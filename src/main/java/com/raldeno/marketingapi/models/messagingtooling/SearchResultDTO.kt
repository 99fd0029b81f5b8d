/*
 * Holds a search response as two lists, serialized under the JSON keys hits and results, both
 * empty by default.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchResultDTO(
    @SerializedName("hits")
    val hits: List<HitDTO> = emptyList(),

    @SerializedName("results")
    val results: List<SearchResultEntryDTO> = emptyList()
) : Serializable
