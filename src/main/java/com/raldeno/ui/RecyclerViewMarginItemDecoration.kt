package com.raldeno.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [margin] pixels at the leading edge of every item of a horizontal list and after the last
 * one, mirrored when [isRtl].
 */
class RecyclerViewMarginItemDecoration(private val margin: Int, private val isRtl: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val trailing = if (position == (parent.adapter?.itemCount ?: 0) - 1) margin else 0
        if (isRtl) outRect.set(trailing, 0, margin, 0) else outRect.set(margin, 0, trailing, 0)
    }
}
