/*
 * JSON model for an exclusive brands section: an optional title and an optional list of cell
 * items.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExclusiveBrands(
    val title: String?,
    @ElementType(elementClazz = ExclusiveZoneCellItem::class)
    val items: List<ExclusiveZoneCellItem>?
)
