package com.raldeno.pandakit.content.models

/** A category page menu entry that opens [deepLink] instead of showing a tab. */
data class CuratedComponent(
    override val title: String?,
    val deepLink: String?,
) : BaseCategoryComponent()
