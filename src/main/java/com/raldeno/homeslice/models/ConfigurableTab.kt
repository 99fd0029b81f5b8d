package com.raldeno.homeslice.models

import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

/** An exclusive zone tab configured in the content system: a title and its cards. */
@JsonClass(generateAdapter = true)
data class ConfigurableTab(
    val title: String?,
    @ElementType(elementClazz = ExclusiveZoneCellItem::class)
    val items: List<ExclusiveZoneCellItem>?
)
