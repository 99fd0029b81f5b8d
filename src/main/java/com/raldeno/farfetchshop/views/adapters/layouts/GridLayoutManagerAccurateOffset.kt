/*
 * Estimates a vertical grid's scroll offset by adding up the cached heights of rows above the
 * first attached child, plus how far that child sits above the top. Heights are stored by adapter
 * position after each completed layout and after items are added or removed. So the offset covers
 * only positions that have been laid out at least once, and unseen positions count as zero.
 */
package com.raldeno.farfetchshop.views.adapters.layouts

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid layout manager that remembers the height of every laid out item so the
 * vertical scroll offset can be computed from the real item sizes.
 */
class GridLayoutManagerAccurateOffset(context: Context, spanCount: Int = 1) : GridLayoutManager(context, spanCount) {
    /**
     * Keys are adapter positions and values are pixel heights; entries are overwritten but never
     * removed.
     */
    private val itemHeights = mutableMapOf<Int, Int>()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        cacheChildHeights()
    }

    private fun cacheChildHeights() {
        for (i in 0 until childCount) {
            val itemView = getChildAt(i) ?: continue
            val hIndex = getPosition(itemView)
            itemHeights[hIndex] = itemView.height
        }
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
        cacheChildHeights()
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        cacheChildHeights()
        super.onItemsAdded(recyclerView, positionStart, itemCount)
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        return when (childCount) {
            0 -> 0
            else -> getChildAt(0)?.let {
                val firstChildPosition: Int = getPosition(it)
                // Starts from the part of the first child scrolled past the top edge, e.g. y = -30
                // gives 30.
                var sizeOfItemsUpToFirstItem = (-it.y).toInt()
                for (index in 0 until firstChildPosition) {
                    // Only the item at span index 0 adds its height, so each row counts once; with
                    // spanCount 2 and first child at position 4, heights of positions 0 and 2 are
                    // added.
                    if (spanSizeLookup.getSpanIndex(index, spanCount) == 0) {
                        sizeOfItemsUpToFirstItem += itemHeights[index] ?: 0
                    }
                }
                sizeOfItemsUpToFirstItem
            } ?: 0
        }
    }
}
