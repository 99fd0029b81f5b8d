/*
 * View helpers: density conversions from the system display metrics, visibility setters that write
 * only on change, and a read-more cut for TextView. The cut is applied after layout. JvmName fixes
 * the Java class name to ExtensionsKt.
 */
@file:JvmName("ExtensionsKt")

package com.raldeno.branding.utils

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.TextView

/**
 * PX AND DP UTILS
 */

val Number.px: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

val Number.dp: Int
    get() {
        val metrics = Resources.getSystem().displayMetrics
        // Scales by densityDpi / 160 and truncates toward zero: 10.dp at 480 dpi gives 30, and
        // 1.dp at 200 dpi gives 1.
        return (this.toFloat() * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
    }

/**
 * VISIBILITY
 */

fun View.visible() {
    if (View.VISIBLE != visibility) {
        visibility = View.VISIBLE
    }
}

fun View.disabled() {
    isEnabled = false
}

fun View.enabled() {
    isEnabled = true
}

fun View.invisible() {
    if (View.INVISIBLE != visibility) {
        visibility = View.INVISIBLE
    }
}

const val ELLIPSIS = "... "

fun TextView.setReadMore(
    fullText: String,
    readMoreText: String?,
    lines: Int
) {
    setText(fullText)
    maxLines = lines
    // Setting minLines to the same count keeps the view at that height for short text too.
    minLines = lines

    // once laid out, cut the text so that the ellipsis and the read more text end the last line
    post {
        val textLayout = layout ?: return@post
        // Cuts only when the text fills the allowed lines and the last allowed line ends before
        // the full text does.
        if (lines > 0 && lineCount >= lines && textLayout.getLineEnd(lines - 1) < fullText.length) {
            val suffix = ELLIPSIS + readMoreText.orEmpty()
            val end = (textLayout.getLineEnd(lines - 1) - suffix.length).coerceAtLeast(0)
            text = fullText.substring(0, end) + suffix
        }
    }
}

fun View.gone() {
    if (View.GONE != visibility) {
        visibility = View.GONE
    }
}
