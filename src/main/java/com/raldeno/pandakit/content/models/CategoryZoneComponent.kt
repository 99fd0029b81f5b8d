package com.raldeno.pandakit.content.models

/** A category page tab showing the categories of the zone [zoneId]. */
data class CategoryZoneComponent(
    override val title: String?,
    val zoneId: String?,
) : BaseCategoryComponent()
