/*
 * Holds a nullable title, title color string and list of designers, which Moshi reads from and
 * writes to JSON.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandZoneComponent(
    val title: String?,
    val titleColor: String?,
    @ElementType(elementClazz = Designer::class)
    val designers: List<Designer>?,
) : BWCustomizable
