package com.raldeno.pandakit.content.models

/** A confirmation shown before returning an item of any of [categoryIds]. */
data class ReturnConfirmModel(
    val title: String? = null,
    val content: String? = null,
    val categoryIds: List<String> = emptyList(),
)
