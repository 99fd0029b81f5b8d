package com.raldeno.ui.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener that performs an autoload callback when within 5 positions away from the list
 * end.
 *
 * Parameters:
 *      [linearLayoutManager] - to get access to the necessary data
 */
abstract class EndlessRecyclerOnScrollListener(private val linearLayoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    /**
     * Called when there's a need to add new items to the adapter's backed list.
     *
     * @return True if the loading has started to process the request, false for attempting to load
     * next page.
     */
    abstract fun onLoadMore(): Boolean

    private val visibleThreshold = 5
    private var previousTotalItemCount: Int = 0
    /**
     * Starting true makes the first growth of the item count count as the end of the initial load.
     */
    private var loading: Boolean = true

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = recyclerView.childCount
        val totalItemCount = linearLayoutManager.itemCount
        val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()

        // A shrunk list lowers the baseline; an empty list also waits for the next growth before
        // loading again.
        if (totalItemCount < previousTotalItemCount) {
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }

        // A load counts as finished only when the item count grows past the recorded baseline.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // The condition is more complicated because we are actually detecting when it's
        // not loading. So we consider that the latest page has ended when we're near the bottom or
        // we don't have a good enough amount of items for the page ending.
        val switcherCondition = (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)
        // The result of onLoadMore becomes the loading state, so returning false lets the next
        // scroll try again. Example: 20 items, 6 visible, first 9 gives 14 <= 14, which triggers.
        if (!loading && switcherCondition) {
            // End has been reached. Try to load more items.
            loading = onLoadMore()
        }
    }
}
