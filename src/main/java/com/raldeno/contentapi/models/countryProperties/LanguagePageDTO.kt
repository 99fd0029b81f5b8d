/*
 * Wraps one page of language entries with its page number and totals; -1 means a count was never
 * set.
 */
package com.raldeno.contentapi.models.countryProperties

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LanguagePageDTO(
    @SerializedName("number")
    val number: Int = -1,

    @SerializedName("totalPages")
    val totalPages: Int = -1,

    @SerializedName("totalItems")
    val totalItems: Int = -1,

    @SerializedName("entries")
    val entries: List<LanguageDTO> = emptyList()
) : Serializable
