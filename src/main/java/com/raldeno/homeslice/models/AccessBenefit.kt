package com.raldeno.homeslice.models

import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

/** The access benefit tab content: a cover card, the benefit cards and the tier date row. */
@JsonClass(generateAdapter = true)
data class AccessBenefit(
    val title: String?,
    val coverCard: ExclusiveZoneCellItem? = null,
    @ElementType(elementClazz = ExclusiveZoneCellItem::class)
    val items: List<ExclusiveZoneCellItem>? = null,
    val tierDate: ExclusiveZoneCellItem? = null
)
