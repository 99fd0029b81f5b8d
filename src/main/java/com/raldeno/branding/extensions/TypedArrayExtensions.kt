/*
 * Reads styled attributes with fixed fallbacks of false, 0, 0f or an empty string when the
 * attribute is absent.
 */
package com.raldeno.branding.extensions

import android.content.res.TypedArray
import androidx.annotation.StyleableRes

fun TypedArray.getBooleanOrFalse(@StyleableRes res: Int) = getBoolean(res, false)

fun TypedArray.getColorOrZero(@StyleableRes res: Int) = getColor(res, 0)

fun TypedArray.getDimensionOrZero(@StyleableRes res: Int) = getDimension(res, 0f)

/**
 * Truncates toward zero, so a 12.7f dimension becomes 12.
 */
fun TypedArray.getDimensionOrZeroAsInt(@StyleableRes res: Int) = getDimensionOrZero(res).toInt()

fun TypedArray.getStringOrEmpty(@StyleableRes res: Int) = getString(res).orEmpty()
