/*
 * Gson-mapped page of entries with its page number and its page and item totals; every field has a
 * zero or empty default.
 */
package com.raldeno.contentapi.models.homepage

import com.raldeno.contentapi.models.bwcontents.EntryDTO
import com.google.gson.annotations.SerializedName

data class PageDTO(
    @SerializedName("number") val number: Int = 0,
    @SerializedName("totalPages") val totalPages: Int = 0,
    @SerializedName("totalItems") val totalItems: Int = 0,
    @SerializedName("entries") var entries: List<EntryDTO> = emptyList()
)
