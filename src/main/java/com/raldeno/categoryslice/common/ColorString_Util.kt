/*
 * Parses a nullable color string into a color int; null or unparsable input yields the text color
 * resource.
 */
package com.raldeno.categoryslice.common

import android.graphics.Color
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.categoryslice.R

fun String?.convertToColor() =
    try {
        Color.parseColor(this)
    } catch (e: Exception) {
        colorInt(R.color.text)
    }
