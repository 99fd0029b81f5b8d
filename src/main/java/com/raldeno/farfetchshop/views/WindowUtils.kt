/*
 * Window extensions that tint the status bar with a resource color at a chosen opacity, or reset
 * it to the branding background color.
 */
package com.raldeno.farfetchshop.views

import android.graphics.Color
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.raldeno.branding.R

fun Window.updateStatusBarColorWithAlpha(
    @ColorRes colorRes: Int,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1.0f
) {
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    val color = ContextCompat.getColor(context, colorRes)
    // Blending over white first turns a translucent resource color into how it looks on white; its
    // alpha is then replaced by the requested one, e.g. alpha 0.5 gives 127 after truncation.
    val compositeColors = ColorUtils.compositeColors(color, Color.WHITE)
    val alphaBasedOnAlpha = (alpha * 255).toInt()
    val red = compositeColors shr 16 and 0xFF
    val green = compositeColors shr 8 and 0xFF
    val blue = compositeColors and 0xFF
    statusBarColor = Color.argb(alphaBasedOnAlpha, red, green, blue)
}

fun Window.removeColorToStatusBar() {
    statusBarColor = ContextCompat.getColor(context, R.color.background)
}
