/*
 * A custom ViewGroup that covers its full measured area with black paint and clears a rectangle
 * around mTargetRect, grown on each side by mPadding. Callers set the rectangle and padding
 * through the public fields. onDraw paints in an offscreen layer. onLayout places each child just
 * under the hole's bottom edge, starting at the rectangle's left edge, shifted by the child's
 * LayoutParams offsets.
 */
package com.raldeno.homeslice.views.tooltips

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewGroup

/**
 * A full-screen dim layer with a clear hole around [mTargetRect] (grown by [mPadding]); each child
 * is placed below the hole, shifted by its [LayoutParams] offsets.
 */
class MaskView(context: Context?) : ViewGroup(context) {
    val mFullingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    val mTargetRect = Rect()
    var mPadding = 0
    private val eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        // A ViewGroup skips onDraw unless this flag is cleared, and the dim layer is drawn there.
        setWillNotDraw(false)
        // Being focusable lets the view take focus once attached, so key events go to it rather
        // than to the views beneath.
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestFocus()
    }

    /**
     * Takes the full size offered and lets each child grow as large as it likes up to that size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        val childSpec = { size: Int -> MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST) }
        for (i in 0 until childCount) getChildAt(i).measure(childSpec(width), childSpec(height))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val params = child.layoutParams as? LayoutParams
            // Example: target (100, 200, 300, 260), padding 8 and offsets (0, 4) put the child's
            // top-left at (100, 272); children without this class's LayoutParams get no offset.
            val left = mTargetRect.left + (params?.offsetX ?: 0)
            val top = mTargetRect.bottom + mPadding + (params?.offsetY ?: 0)
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The offscreen layer makes CLEAR erase only the black just drawn, so what lies under the
        // view shows through the hole.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), mFullingPaint)
        // A negative inset grows the rectangle: the same example gives a hole of (92, 192, 308,
        // 268).
        val hole = RectF(mTargetRect).apply { inset(-mPadding.toFloat(), -mPadding.toFloat()) }
        canvas.drawRect(hole, eraserPaint)
        canvas.restoreToCount(layer)
    }

    override fun generateDefaultLayoutParams() =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * Only this class's LayoutParams are accepted as they are; they carry the offsets read in
     * onLayout.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is LayoutParams

    /**
     * Pixel offsets added to a child's position in onLayout; both start at 0.
     */
    class LayoutParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) {
        private var x = 0
        private var y = 0
        val offsetX get() = x
        val offsetY get() = y

        fun setOffsetX(offsetX: Int) {
            x = offsetX
        }

        fun setOffsetY(offsetY: Int) {
            y = offsetY
        }
    }
}
