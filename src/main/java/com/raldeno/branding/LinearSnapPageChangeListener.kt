package com.raldeno.branding

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the page a snapping horizontal list settles on: once scrolling stops, [onPageChanged]
 * gets the first fully visible position (or the first visible one), only when it differs from the
 * last reported page.
 */
class LinearSnapPageChangeListener(
    private val onPageChanged: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    private var currentPage = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val page = layoutManager.findFirstCompletelyVisibleItemPosition()
            .takeIf { it != RecyclerView.NO_POSITION } ?: layoutManager.findFirstVisibleItemPosition()
        if (page != RecyclerView.NO_POSITION && page != currentPage) {
            currentPage = page
            onPageChanged(page)
        }
    }
}
