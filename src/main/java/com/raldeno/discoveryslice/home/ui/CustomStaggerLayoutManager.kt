/*
 * Extends StaggeredGridLayoutManager so that exceptions from vertical scrolling, layout passes and
 * scroll-state changes are caught rather than thrown to RecyclerView. Detaching from the window
 * does nothing at all.
 */
package com.raldeno.discoveryslice.home.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class CustomStaggerLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    // Exceptions thrown while scrolling are swallowed; no scroll is reported then
    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        return try {
            super.scrollVerticallyBy(dy, recycler, state)
        } catch (e: Exception) {
            // Returning 0 tells RecyclerView that no pixels of dy were consumed in this scroll
            // step.
            0
        }
    }

    // Does not call the default implementation
    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // If a layout pass throws, the error is dropped and any views that super placed before
        // failing stay where they are.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
        }
    }

    override fun onScrollStateChanged(state: Int) {
        try {
            super.onScrollStateChanged(state)
        } catch (e: Exception) {
        }
    }
}
