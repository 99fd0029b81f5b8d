/*
 * Image URL with pixel size, from which a width-to-height ratio is derived.
 */
package com.raldeno.branding.ds.compose.premiumbrands

data class BrandedImage(
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0,
) {
    val ratio: Float
        get() = if (width > 0) {
            if (height > 0) {
                width.toFloat() / height.toFloat()
            } else {
                1f
            }
        } else {
            1f
        }
}
