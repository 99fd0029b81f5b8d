/*
 * Extends the endless-scroll listener with one-time visibility reporting. After the parent's
 * load-more check, each visible position not seen before is recorded and reported to
 * onItemBecameVisible. The record lasts until clearProcessedPositions is called.
 */
package com.raldeno.ui.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Endless scroll listener that also calls [onItemBecameVisible] once for each position
 * that becomes visible on screen.
 */
abstract class PLPEndlessRecyclerOnScrollListener(linearLayoutManager: LinearLayoutManager) :
    EndlessRecyclerOnScrollListener(
        linearLayoutManager,
    ) {
    abstract fun onItemBecameVisible(position: Int)

    /**
     * Holds its own reference because the parent's one is private.
     */
    private val layoutManager: LinearLayoutManager = linearLayoutManager
    private val processedPositions = mutableSetOf<Int>()

    /**
     * After clearing, every position is reported again the next time it is visible.
     */
    fun clearProcessedPositions() {
        processedPositions.clear()
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        // The parent's load-more check runs before any visibility reporting.
        super.onScrolled(recyclerView, dx, dy)

        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        // -1 means no item is visible, for example in an empty list.
        if (firstVisibleItem == -1 || lastVisibleItem == -1) return

        (firstVisibleItem..lastVisibleItem).forEach { index ->
            if (processedPositions.contains(index).not()) {
                // If 0..4 was visible before and 2..6 is visible now, only 5 and 6 reach this
                // line.
                processedPositions.add(index)
                onItemBecameVisible(index)
            }
        }
    }
}
