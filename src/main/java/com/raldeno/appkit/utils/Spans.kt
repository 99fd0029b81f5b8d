package com.raldeno.appkit.utils

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.NormalSpanStyle
import com.raldeno.appkit.ui.utils.RoundedSpanStyle

fun CharSequence.boldSpan(): SpannableString = SpannableString(this).apply {
    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

@JvmName("boldSpanOf")
fun boldSpan(text: CharSequence): SpannableString = text.boldSpan()

/** Colours [start] until [end] with [color]. */
fun CharSequence.colorsSpan(color: Int, start: Int = 0, end: Int = length): SpannableString = SpannableString(this).apply {
    setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** The whole text drawn as one label on the rounded background of [style], after [marginStart] pixels. */
fun CharSequence.roundedBgSpan(style: RoundedSpanStyle, marginStart: Int = 0): SpannableString = SpannableString(this).apply {
    setSpan(RoundedBackgroundSpan(style, marginStart), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

private class RoundedBackgroundSpan(private val spanStyle: RoundedSpanStyle, private val marginStart: Int) : ReplacementSpan() {
    private fun Paint.styled() = TextPaint(this).apply { spanStyle.fontSize?.let { textSize = it.toFloat() } }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (marginStart + paint.styled().measureText(text, start, end) + spanStyle.horizontalPaddingSize * 2).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val textPaint = paint.styled()
        val left = x + marginStart
        val rect = RectF(left, top.toFloat(), left + textPaint.measureText(text, start, end) + spanStyle.horizontalPaddingSize * 2, bottom.toFloat())
        val background = Paint(Paint.ANTI_ALIAS_FLAG)
        when (spanStyle) {
            is GradientSpanStyle -> background.shader =
                LinearGradient(rect.left, 0f, rect.right, 0f, spanStyle.startColor, spanStyle.endColor, Shader.TileMode.CLAMP)
            is NormalSpanStyle -> background.color = spanStyle.backgroundColor
        }
        canvas.drawRoundRect(rect, spanStyle.cornerRadius, spanStyle.cornerRadius, background)
        if (spanStyle is NormalSpanStyle) {
            background.shader = null
            background.style = Paint.Style.STROKE
            background.color = spanStyle.borderColor
            canvas.drawRoundRect(rect, spanStyle.cornerRadius, spanStyle.cornerRadius, background)
        }
        textPaint.color = spanStyle.textColor
        canvas.drawText(text, start, end, rect.left + spanStyle.horizontalPaddingSize, y.toFloat(), textPaint)
    }
}

/** A StaticLayout of this text; with [ellipsizeCount] it ends with an ellipsis after that many lines. */
fun CharSequence.newStaticLayout(
    paint: TextPaint,
    width: Int,
    alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    spacingMult: Float = 1f,
    spacingAdd: Float = 0f,
    includepad: Boolean = false,
    ellipsizeCount: Int? = null
): StaticLayout = StaticLayout.Builder.obtain(this, 0, length, paint, width.coerceAtLeast(0))
    .setAlignment(alignment)
    .setLineSpacing(spacingAdd, spacingMult)
    .setIncludePad(includepad)
    .apply {
        ellipsizeCount?.let {
            setMaxLines(it)
            setEllipsize(TextUtils.TruncateAt.END)
        }
    }
    .build()

@JvmName("newStaticLayoutOf")
fun newStaticLayout(
    text: CharSequence,
    paint: TextPaint,
    width: Int,
    alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    spacingMult: Float = 1f,
    spacingAdd: Float = 0f,
    includepad: Boolean = false,
    ellipsizeCount: Int? = null
): StaticLayout = text.newStaticLayout(paint, width, alignment, spacingMult, spacingAdd, includepad, ellipsizeCount)
