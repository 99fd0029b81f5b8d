package com.raldeno.listingslice.filter.views

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import com.raldeno.listingslice.R

/** Paint of a filter sub-header title, in the main text colour. */
internal fun Context.paintForTitleOf(view: View): TextPaint = subHeaderPaint(view, R.color.text1)

/** Paint of a filter sub-header description, in the dimmed text colour. */
internal fun Context.paintForDescriptionOf(view: View): TextPaint = subHeaderPaint(view, R.color.text4)

private fun Context.subHeaderPaint(view: View, @ColorRes color: Int): TextPaint =
    TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
        typeface = ResourcesCompat.getFont(this@subHeaderPaint, R.font.noto_sans_regular)
        this.color = view.resources.getColor(color, theme)
        textSize = resources.getDimension(R.dimen.font_small)
    }

/** Running end offsets of the characters, e.g. widths [2, 3, 4] give [2, 5, 9]. */
internal fun getToEndPositionList(widths: FloatArray): List<Float> =
    widths.runningReduce { end, width -> end + width }

/** Baseline that centres a line of text with these metrics vertically in [height]. */
internal fun centerBaselineForHeight(fontMetrics: Paint.FontMetrics, height: Int): Float =
    height / 2f - (fontMetrics.ascent + fontMetrics.descent) / 2f
