/*
 * Draws a filled rectangle between RecyclerView rows as an item decoration. getItemOffsets opens a
 * gap of height px below a row, and onDraw paints into that gap. Both ask hasDivider, so the
 * reserved space and the drawn line always agree.
 */
package com.raldeno.orderslice.adapters

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a line of [height] px under every row but the last, inset by [marginHorizontal]; rows whose
 * tag is in [excludeTags] draw their own divider and get none.
 */
class ListItemDividerDecoration(
    private val marginHorizontal: Int,
    @ColorInt color: Int,
    private val excludeTags: Set<String> = emptySet(),
    private val height: Int = 1,
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // NO_POSITION and the last adapter position get no divider; with 5 items, positions 0 to 3
        // qualify, and with no adapter the count is 0, so none do. A tag that is not a String,
        // null included, never excludes a row.
        return position != RecyclerView.NO_POSITION && position < count - 1 &&
            view.tag.let { it !is String || it !in excludeTags }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(view, parent)) outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With width 360, no padding and margin 16, the line runs from 16 to 344.
        val left = (parent.paddingLeft + marginHorizontal).toFloat()
        val right = (parent.width - parent.paddingRight - marginHorizontal).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (hasDivider(child, parent)) {
                // Adding translationY keeps the line under a row while it is shifted during an
                // animation.
                val top = child.bottom + child.translationY
                c.drawRect(left, top, right, top + height, paint)
            }
        }
    }
}
