package com.raldeno.appkit.ui.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** Look of a label drawn on a rounded background, sizes in pixels. */
sealed class RoundedSpanStyle {
    abstract val textColor: Int
    abstract val fontSize: Int?
    abstract val horizontalPaddingSize: Int
    abstract val cornerRadius: Float
}

/** A label on a left-to-right gradient from [startColor] to [endColor]. */
data class GradientSpanStyle(
    val startColor: Int = Color.parseColor("#F7E4D4"),
    val endColor: Int = Color.parseColor("#F2D6E2"),
    override val textColor: Int = Color.parseColor("#222222"),
    override val horizontalPaddingSize: Int = 0,
    override val fontSize: Int? = null,
    override val cornerRadius: Float = 2.dp2px
) : RoundedSpanStyle()

/** A label on a plain [backgroundColor], inset by [inset] pixels. */
data class NormalSpanStyle(
    override val textColor: Int,
    val inset: Int = 0,
    val backgroundColor: Int = Color.TRANSPARENT,
    val borderColor: Int = textColor,
    override val fontSize: Int? = null,
    override val cornerRadius: Float = 2.dp2px
) : RoundedSpanStyle() {
    override val horizontalPaddingSize: Int get() = inset
}

/** An image span centred on the text line rather than sitting on the baseline. */
class VerticalCenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val image = drawable
        val metrics = paint.fontMetricsInt
        val transY = y + (metrics.descent + metrics.ascent) / 2 - image.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
