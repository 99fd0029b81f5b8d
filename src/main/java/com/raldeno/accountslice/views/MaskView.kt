/*
 * Darkens its whole area with translucent black and cuts a centred, rounded-corner window out of
 * that shade, so whatever lies beneath the view shows undimmed only inside the window.
 */
package com.raldeno.accountslice.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Dims the camera preview except a centred window with the proportions of an ID card. */
class MaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x99, 0, 0, 0) }
    private val eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val windowWidth = w * 0.85f
        // For a 1080 px wide view the window is 918 px wide and 918 / 1.586 ≈ 579 px tall, then
        // centred both ways.
        val windowHeight = windowWidth / 1.586f
        val window = RectF((w - windowWidth) / 2, (h - windowHeight) / 2, (w + windowWidth) / 2, (h + windowHeight) / 2)
        // The shade and the cut are drawn in an offscreen layer so CLEAR empties only that layer's
        // pixels; restoreToCount then composites the holed layer onto the canvas.
        val layer = canvas.saveLayer(0f, 0f, w, h, null)
        canvas.drawRect(0f, 0f, w, h, dimPaint)
        canvas.drawRoundRect(window, 16f, 16f, eraserPaint)
        canvas.restoreToCount(layer)
    }
}
