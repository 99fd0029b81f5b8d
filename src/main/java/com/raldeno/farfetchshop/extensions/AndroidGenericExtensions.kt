/*
 * Resolves resource ids into strings, colors, dimensions, drawables, fonts, integers and plurals
 * through the application-wide RaldenoShopApp.context, so callers need no Context of their own. It
 * also builds full-width ConstraintLayout params with resource margins, and converts dp to pixels
 * from system metrics.
 */
package com.raldeno.farfetchshop.extensions

import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.raldeno.farfetchshop.RaldenoShopApp

val Int.string: String
    get() = RaldenoShopApp.context.getString(this)

fun Int.getString(vararg args: Any): String =
    RaldenoShopApp.context.getString(this, *args)


fun Resources.createLayoutParamsWith(
    @DimenRes leftMarginRes: Int = 0,
    @DimenRes topMarginRes: Int = 0,
    @DimenRes rightMarginRes: Int = 0,
    @DimenRes bottomMarginRes: Int = 0
): ConstraintLayout.LayoutParams {

    // A resource id of 0 means no margin, and every parameter defaults to 0. Each side is checked
    // separately because getDimension would throw for id 0. toInt truncates, so 12.7 px becomes
    // 12.
    val left = if (leftMarginRes != 0) getDimension(leftMarginRes).toInt() else 0
    val top = if (topMarginRes != 0) getDimension(topMarginRes).toInt() else 0
    val right = if (rightMarginRes != 0) getDimension(rightMarginRes).toInt() else 0
    val bottom = if (bottomMarginRes != 0) getDimension(bottomMarginRes).toInt() else 0

    // Width always matches the parent and height wraps its content; only the margins differ
    // between callers.
    val layoutParams =
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

    layoutParams.setMargins(left, top, right, bottom)
    return layoutParams
}


/**
 * Uses 160 dpi as the baseline. At 480 dpi, dp(16) = 480 / 160 * 16 = 48. The result is truncated,
 * so a fractional pixel count rounds down.
 */
fun dp(value: Number): Int = (Resources.getSystem().displayMetrics.densityDpi / 160f * value.toFloat()).toInt()


fun Int.getColor(): Int = ContextCompat.getColor(RaldenoShopApp.context, this)

/**
 * Unlike the getDimension calls above, getDimensionPixelSize rounds to whole pixels and returns at
 * least 1 for any non-zero dimension.
 */
val Int.dimensionPixelSize: Int
    get() = RaldenoShopApp.context.resources.getDimensionPixelSize(this)

fun Int.getDrawable(): Drawable? = ContextCompat.getDrawable(RaldenoShopApp.context, this)

val Int.font: Typeface?
    get() = ResourcesCompat.getFont(RaldenoShopApp.context, this)

fun Int.getInteger(): Int = RaldenoShopApp.context.resources.getInteger(this)

/**
 * quantity selects the plural form and args fill its placeholders; getTimeAgo passes the same
 * count as both.
 */
fun Int.getPlural(quantity: Int, vararg args: Any): String =
    RaldenoShopApp.context.resources.getQuantityString(this, quantity, *args)
