/*
 * Parses a hex color, with or without a leading #, and replaces its alpha with factor times 255,
 * rounded, so a factor of 0.5 gives 128.
 */
package com.raldeno.pandakit.utils

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

@ColorInt
fun String.combineAlpha(factor: Float = 1f): Int {
    val templateColorHex = if (!startsWith("#")) "#$this" else this
    val templateColor = Color.parseColor(templateColorHex)
    val alpha = 255f.times(factor).roundToInt()
    val red = Color.red(templateColor)
    val green = Color.green(templateColor)
    val blue = Color.blue(templateColor)
    return Color.argb(alpha, red, green, blue)
}
