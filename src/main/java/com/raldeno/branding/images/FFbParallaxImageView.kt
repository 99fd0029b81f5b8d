/*
 * Shifts the image vertically according to the view's window position to give a parallax effect
 * while content scrolls. Every scroll change in the view tree invalidates the view. onDraw then
 * clamps the view's window Y position and translates the canvas before the normal image draw. The
 * shift applies only to CENTER_CROP images whose aspect is taller than the view's padded area.
 */
package com.raldeno.branding.images

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs

class FFbParallaxImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(
    context,
    attrs,
    defStyleAttr
), ViewTreeObserver.OnScrollChangedListener {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Listens for scrolling only while attached; the matching removal is in
        // onDetachedFromWindow.
        viewTreeObserver.addOnScrollChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(this)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // The Y value of the view's top in the window drives the shift below.
        getLocationInWindow(locationInWindow)
        var offset = locationInWindow[1]

        if ((scaleType == ImageView.ScaleType.CENTER_CROP) && (drawable != null)) {
            val dWidth = drawable.intrinsicWidth
            val dHeight = drawable.intrinsicHeight
            if ((dWidth > 0) && (dHeight > 0)) {
                val vWidth = width - paddingStart - paddingEnd
                val vHeight = height - paddingTop - paddingBottom
                // Screen height in pixels, used as the upper clamp bound and in the shift formula.
                val translate = resources.displayMetrics.heightPixels
                // Only when the cropped image is taller than the view
                if (dWidth * vHeight < dHeight * vWidth) {
                    // Clamp offset to the range between the view above the screen and the screen bottom
                    val minY = -vHeight

                    offset = if (offset < minY) {
                        minY
                    } else if (offset > translate) {
                        translate
                    } else {
                        offset
                    }

                    // Vertical overflow of the scaled image beyond the view height
                    val offY = abs(vWidth / dWidth.toFloat() * dHeight - vHeight)
                    // Maps the clamped offset linearly, giving +offY at -vHeight and -offY at the
                    // screen height. For example, with offY 100, vHeight 400, screen 2000 and
                    // offset 800, the shift is -(160000 + 100 * -1600) / 2400 = 0.
                    val translateY = -(2 * offY * offset + offY * (vHeight - translate)) / (vHeight + translate)

                    canvas.translate(0.toFloat(), translateY)
                }
            }
        }

        super.onDraw(canvas)
    }

    override fun onScrollChanged() {
        invalidate()
    }

    /**
     * Reused by every onDraw call to receive the window position.
     */
    private val locationInWindow = intArrayOf(0, 0)
}
