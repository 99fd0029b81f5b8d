/*
 * Maps one page of a paged Gson response: page number, page and item totals, and that page's
 * entries.
 */
package com.raldeno.contentapi.models.homepage

import com.google.gson.annotations.SerializedName

data class Pagev2(
    @SerializedName("number")
    val number: Int = 0,
    @SerializedName("totalPages")
    val totalPages: Int = 0,
    @SerializedName("totalItems")
    val totalItems: Int = 0,
    @SerializedName("entries")
    var entries: List<Entry> = listOf()
)
