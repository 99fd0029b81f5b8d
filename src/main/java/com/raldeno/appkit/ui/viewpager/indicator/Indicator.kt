package com.raldeno.appkit.ui.viewpager.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.raldeno.appkit.ui.utils.dp2px

/** A row of dots, one per page, with the current page's dot in the selected colour. */
class Indicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 3.dp2px
    private val gap = 6.dp2px
    private var selectedColor = Color.BLACK
    private var unSelectedColor = Color.LTGRAY
    private var selected = 0

    var count: Int = 0
        set(value) {
            field = value
            selected = selected.coerceIn(0, (value - 1).coerceAtLeast(0))
            requestLayout()
            invalidate()
        }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        invalidate()
    }

    fun setUnSelectedColor(color: Int) {
        unSelectedColor = color
        invalidate()
    }

    fun onPageSelected(position: Int) {
        selected = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (count > 0) (count * radius * 2 + (count - 1) * gap).toInt() else 0
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((radius * 2).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (count <= 1) return
        val total = count * radius * 2 + (count - 1) * gap
        var x = (width - total) / 2 + radius
        val y = height / 2f
        repeat(count) { index ->
            paint.color = if (index == selected) selectedColor else unSelectedColor
            canvas.drawCircle(x, y, radius, paint)
            x += radius * 2 + gap
        }
    }
}
