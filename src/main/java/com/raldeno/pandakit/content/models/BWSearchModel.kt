package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonClass

/**
 * Both fields are non-null; the adapter rejects JSON missing either one.
 */
@JsonClass(generateAdapter = true)
data class BWSearchModel(
    val searchCommand: SearchCommand,
    val hotSearch: HotSearch
)
