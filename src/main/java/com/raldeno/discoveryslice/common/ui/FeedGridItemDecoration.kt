package com.raldeno.discoveryslice.common.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** Gaps of a two-column feed grid: [spacePx] between and around the columns; full-span rows get none. */
class FeedGridItemDecoration(
    private val spacePx: Int = (8 * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        if (lp.isFullSpan) return
        val half = spacePx / 2
        if (lp.spanIndex == 0) outRect.set(spacePx, 0, half, spacePx) else outRect.set(half, 0, spacePx, spacePx)
    }
}
