/*
 * Lays out a vertical grid whose items span several columns and rows. Each layout pass first
 * computes every item's place in span units with placeItems, then turns spans into pixels with the
 * current width. fill detaches all views and adds back only those whose cell crosses the padded
 * viewport. Scrolling only moves scrollOffset and refills. The lookup's invalidateCache is called
 * when the adapter's items change.
 */
package com.raldeno.ui.layoutmanagers.spannedgrid

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.ui.layoutmanagers.spannedgrid.exceptions.InvalidMaxSpansException
import com.raldeno.ui.layoutmanagers.spannedgrid.exceptions.InvalidSpanSizeException
import com.raldeno.ui.layoutmanagers.spannedgrid.size.SpanSize
import com.raldeno.ui.layoutmanagers.spannedgrid.size.SpanSizeLookup
import kotlin.math.roundToInt

/**
 * Vertical grid of [maxSpans] columns where each item takes [SpanSize.width] columns and
 * [SpanSize.height] rows, a row being as tall as a column is wide. Items are placed in adapter
 * order, each at the highest free place wide enough for it (leftmost on ties).
 */
class SpannedGridLayoutManager(
    private val maxSpans: Int,
    spanSizeLookup: (position: Int) -> SpanSize,
) : RecyclerView.LayoutManager() {

    private val sizeLookup = SpanSizeLookup(lookupFunction = spanSizeLookup)

    /** Placement of each adapter position, in span units. */
    private val cells = mutableListOf<Rect>()
    /**
     * Pixels scrolled from the top of the content, kept within 0..maxScroll().
     */
    private var scrollOffset = 0

    init {
        // A count below one leaves no usable column width, so it is rejected at construction.
        if (maxSpans < 1) throw InvalidMaxSpansException(maxSpans)
    }

    /**
     * One span's pixel size, used for both width and height so every span is square; e.g. 1080px
     * wide, no padding, 4 spans gives 270px.
     */
    private val spanPx: Float get() = (width - paddingLeft - paddingRight).toFloat() / maxSpans

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    override fun canScrollVertically() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            cells.clear()
            scrollOffset = 0
            return
        }
        placeItems(state.itemCount)
        // Items or size may have shrunk, so the old offset is clamped; e.g. 800px of content in a
        // 1000px view gives maxScroll 0, so offset 0.
        scrollOffset = scrollOffset.coerceIn(0, maxScroll())
        fill(recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Only the part of dy that fits is consumed, which tells RecyclerView it hit an end; e.g.
        // offset 100 and dy -300 give consumed -100.
        val consumed = (scrollOffset + dy).coerceIn(0, maxScroll()) - scrollOffset
        if (consumed != 0) {
            scrollOffset += consumed
            fill(recycler)
        }
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        val cell = cells.getOrNull(position) ?: return
        // Puts the item's top row at the viewport top; the layout this requests clamps the offset.
        // Positions not yet placed are ignored.
        scrollOffset = (cell.top * spanPx).roundToInt()
        requestLayout()
    }

    override fun onItemsChanged(recyclerView: RecyclerView) = sizeLookup.invalidateCache()

    override fun computeVerticalScrollOffset(state: RecyclerView.State) = scrollOffset

    override fun computeVerticalScrollExtent(state: RecyclerView.State) = visibleHeight()

    override fun computeVerticalScrollRange(state: RecyclerView.State) = contentHeight()

    private fun placeItems(itemCount: Int) {
        cells.clear()
        val columnBottoms = IntArray(maxSpans)
        for (position in 0 until itemCount) {
            val size = sizeLookup.getSpanSize(position)
            if (size.width !in 1..maxSpans) throw InvalidSpanSizeException(size.width, maxSpans)
            if (size.height < 1) throw InvalidSpanSizeException(size.height, maxSpans)
            var left = 0
            var top = Int.MAX_VALUE
            // Tries each start column the item fits at; it would rest on the deepest bottom among
            // its columns, and strict < keeps the leftmost on ties. E.g. bottoms [2,0,0,1], width
            // 2: starts 0,1,2 give 2,0,1, so left 1, top 0.
            for (start in 0..maxSpans - size.width) {
                val startTop = (start until start + size.width).maxOf { columnBottoms[it] }
                if (startTop < top) {
                    top = startTop
                    left = start
                }
            }
            // All covered columns get the item's bottom, so space left above a shallower column
            // under the item is never used by later items.
            for (column in left until left + size.width) columnBottoms[column] = top + size.height
            cells += Rect(left, top, left + size.width, top + size.height)
        }
    }

    private fun visibleHeight() = height - paddingTop - paddingBottom

    /**
     * Deepest cell bottom times the span size; zero when no cell is placed.
     */
    private fun contentHeight() = ((cells.maxOfOrNull { it.bottom } ?: 0) * spanPx).roundToInt()

    private fun maxScroll() = (contentHeight() - visibleHeight()).coerceAtLeast(0)

    /** Lays out the items that intersect the visible area and recycles the rest. */
    private fun fill(recycler: RecyclerView.Recycler) {
        // All attached views go to scrap first so the loop can take back visible ones by position.
        detachAndScrapAttachedViews(recycler)
        val unit = spanPx
        val insets = Rect()
        cells.forEachIndexed { position, cell ->
            val top = paddingTop + (cell.top * unit).roundToInt() - scrollOffset
            val bottom = paddingTop + (cell.bottom * unit).roundToInt() - scrollOffset
            // Skips cells wholly above or below the padded viewport.
            if (bottom <= paddingTop || top >= height - paddingBottom) return@forEachIndexed
            val left = paddingLeft + (cell.left * unit).roundToInt()
            val right = paddingLeft + (cell.right * unit).roundToInt()
            val view = recycler.getViewForPosition(position)
            addView(view)
            calculateItemDecorationsForChild(view, insets)
            // Measured exactly to the cell minus decoration insets, so the decorated view fills
            // its cell.
            view.measure(
                exactly(right - left - insets.left - insets.right),
                exactly(bottom - top - insets.top - insets.bottom)
            )
            layoutDecorated(view, left, top, right, bottom)
        }
        // Scrap still unused was not visible this pass; a copy is iterated because recycling takes
        // views off the scrap list.
        recycler.scrapList.toList().forEach { recycler.recycleView(it.itemView) }
    }

    /**
     * Insets larger than the cell would give a negative size, so it is raised to 0.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size.coerceAtLeast(0), View.MeasureSpec.EXACTLY)
}
