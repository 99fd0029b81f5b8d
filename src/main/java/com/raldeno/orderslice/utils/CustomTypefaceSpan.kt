/*
 * A span that applies one given Typeface to both drawing and measuring, built only through create
 * so the lateinit typeface is set before any draw. If the paint's current face had bold or italic
 * that the new face lacks, applyTypeface fakes those styles on the paint before swapping the face.
 */
package com.raldeno.orderslice.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

internal class CustomTypefaceSpan protected constructor() : TypefaceSpan(null as String?) {

    /**
     * Renamed accessors keep this property from clashing with TypefaceSpan's own getTypeface.
     */
    @get:JvmName("getSpanTypeface")
    @set:JvmName("setSpanTypeface")
    lateinit var typeface: Typeface

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }

    companion object {
        fun create(tf: Typeface): CustomTypefaceSpan = CustomTypefaceSpan().also { it.typeface = tf }

        fun applyTypeface(paint: Paint, tf: Typeface) {
            // The old style must be read before the paint's typeface is replaced; no typeface
            // counts as plain style 0.
            val oldStyle = paint.typeface?.style ?: 0
            // Styles the old typeface had but the new one lacks are faked on the paint
            val fakeStyle = oldStyle and tf.style.inv()
            if (fakeStyle and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }

            if (fakeStyle and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }

            paint.typeface = tf
        }
    }
}
