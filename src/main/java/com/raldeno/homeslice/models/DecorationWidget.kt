/*
 * A decoration widget parsed from JSON, with optional context text and color string.
 */
package com.raldeno.homeslice.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DecorationWidget(
    val context: String?,
    val color: String?
) : HomeWidget()
