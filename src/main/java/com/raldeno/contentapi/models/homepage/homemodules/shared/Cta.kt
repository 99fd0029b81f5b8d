package com.raldeno.contentapi.models.homepage.homemodules.shared

/**
 * Call to action of a home module: the text to show and the url it opens.
 */
data class Cta(
    val contentType: String? = null,
    val url: String? = null,
    val text: String? = null
)
