/*
 * Size option holding a display title and a value, with a generated Moshi adapter.
 */
package com.raldeno.categoryslice.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableSize(
    val title: String,
    val value: String
)
