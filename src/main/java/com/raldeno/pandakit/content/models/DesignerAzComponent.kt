package com.raldeno.pandakit.content.models

/** The category page tab listing every designer from A to Z. */
data class DesignerAzComponent(override val title: String?) : BaseCategoryComponent()
