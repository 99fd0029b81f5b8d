/*
 * Numeric helpers for checkout views: dp-to-pixel conversion and clamping of floats and ints.
 */
package com.raldeno.checkout.utils

import android.content.Context
import android.util.TypedValue

object FFMathUtils {

    /**
     * Scales dp by the display density, e.g. 8 dp at density 2 gives 16 px.
     */
    @JvmStatic
    fun convertDpToPixel(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /**
     * Keeps [value] between [min] and [max].
     */
    @JvmStatic
    fun minMax(value: Int, max: Int, min: Int): Int = maxOf(min, minOf(max, value))
}
