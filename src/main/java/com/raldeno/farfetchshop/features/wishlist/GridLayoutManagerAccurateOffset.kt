/*
 * Grid layout manager that computes the vertical scroll offset from cached item heights rather
 * than from an estimate. Heights of the visible children are recorded by adapter position after
 * each layout, before items are added and after items are removed. The offset is the sum of the
 * cached heights of the rows above the first visible child, minus that child's y position.
 */
package com.raldeno.farfetchshop.features.wishlist

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridLayoutManagerAccurateOffset(
    context: Context?,
    spanCount: Int = 1
) : GridLayoutManager(context, spanCount) {

    /**
     * Predictive animations are turned off so that layouts only measure real items.
     */
    override fun supportsPredictiveItemAnimations() = false

    // Measured heights of laid-out items, keyed by adapter position
    private val itemHeights = linkedMapOf<Int, Int>()

    private fun cacheItemHeights() {
        for (i in 0 until childCount) {
            getChildAt(i)?.let { child ->
                val position = getPosition(child)
                val height = child.height
                itemHeights[position] = height
            }
        }
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        // Heights are cached before super runs, while children still match their old positions.
        cacheItemHeights()
        super.onItemsAdded(recyclerView, positionStart, itemCount)
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
        cacheItemHeights()
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        cacheItemHeights()
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) return 0

        return getChildAt(0)?.let { firstChild ->
            val firstVisiblePosition = getPosition(firstChild)
            var accurateOffset = -firstChild.y.toInt()
            for (position in 0 until firstVisiblePosition) {
                // Only the first item of each row is counted, so each row adds its height once.
                // For example, with 2 spans and first visible position 4, positions 0 and 2 add
                // their heights. Positions that have never been laid out add 0.
                if (spanSizeLookup.getSpanIndex(position, spanCount) == 0) {
                    accurateOffset += itemHeights[position] ?: 0
                }
            }
            return@let accurateOffset
        } ?: 0
    }
}
