/*
 * Fashion radar entry with its strategy plus optional context, title and color strings.
 */
package com.raldeno.homeslice.models

data class FashionRadarItem(
    val strategy: FashionRadarStrategy,
    val context: String?,
    val title: String?,
    val color: String?,
)
