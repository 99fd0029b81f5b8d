package com.raldeno.campaign.billboard.common.actions

/** A click on a billboard module: its type, title and position on the page. */
data class ModuleClickModel(
    val moduleType: String,
    val moduleTitle: String? = null,
    val position: Int = 0,
)
