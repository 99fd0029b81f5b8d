/*
 * Sets item offsets for grid or linear lists and can paint the gaps. GridPaddingItemDecoration
 * finds each item's column from the layout manager and splits the column gap so every column loses
 * the same width. onDraw then fills just the offset area around each child.
 * LinearPaddingItemDecoration applies the same fixed rectangle to every item.
 */
package com.raldeno.appkit.ui.recycleview.itemdecoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Even gaps of [horizontal] px between columns and [vertical] px between rows, also around the
 * grid when [includeEdge]; with [gapColor] the gaps are painted.
 */
class GridPaddingItemDecoration(
    private val horizontal: Int,
    private val vertical: Int,
    private val includeEdge: Boolean = false,
    private val gapColor: Int? = null
) : RecyclerView.ItemDecoration() {
    /**
     * Unused when gapColor is null, because onDraw returns early.
     */
    private val paint = Paint().apply { gapColor?.let { color = it } }

    /**
     * Returns the span count and the item's column. Any other layout manager counts as one column
     * at index 0.
     */
    private fun RecyclerView.spanInfo(view: View): Pair<Int, Int> = when (val manager = layoutManager) {
        is GridLayoutManager -> manager.spanCount to (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
        is StaggeredGridLayoutManager -> manager.spanCount to (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
        else -> 1 to 0
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // An item with no adapter position gets no offsets.
        val position = parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION } ?: return
        val (spanCount, column) = parent.spanInfo(view)
        if (includeEdge) {
            // With horizontal 30 and 3 columns, the left/right offsets are 30/10, 20/20 and 10/30,
            // so every column loses 40 and every gap comes to 30.
            outRect.left = horizontal - column * horizontal / spanCount
            outRect.right = (column + 1) * horizontal / spanCount
            // Treats the first spanCount positions as the top row, which holds while each item
            // takes one span.
            if (position < spanCount) outRect.top = vertical
            outRect.bottom = vertical
        } else {
            // With horizontal 30 and 3 columns, the left/right offsets are 0/20, 10/10 and 20/0,
            // so every column loses 20 and the outer edges stay flush.
            outRect.left = column * horizontal / spanCount
            outRect.right = horizontal - (column + 1) * horizontal / spanCount
            if (position >= spanCount) outRect.top = vertical
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (gapColor == null) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val bounds = Rect()
            parent.getDecoratedBoundsWithMargins(child, bounds)
            c.save()
            // Clipping out the child itself leaves only its margins and offsets, so the fill shows
            // as the gap colour.
            c.clipOutRect(child.left, child.top, child.right, child.bottom)
            c.drawRect(bounds, paint)
            c.restore()
        }
    }
}

/** Fixed padding around each item of a linear list, in px. */
class LinearPaddingItemDecoration(
    private val bottom: Int = 0,
    private val top: Int = 0,
    private val start: Int = 0,
    private val end: Int = 0
) : RecyclerView.ItemDecoration() {
    /**
     * start and end are applied as left and right in this call.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(start, top, end, bottom)
    }
}
