/*
 * Pairs an image URL with a size string, both empty by default.
 */
package com.raldeno.elevatedplps.ui.models

data class PLPImage(
    val url: String = "",
    val size: String = ""
)
