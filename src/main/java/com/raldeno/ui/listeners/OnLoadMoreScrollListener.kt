package com.raldeno.ui.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener that performs an autoload callback when the user has scrolled down closer to
 * the last [loadMoreThreshold] items. When the callback is called, it's up to the implementation to
 * decide if there's enough data to be shown at this time and if so, update they're dataSet
 * accordingly and let the recyclerView know. In case there isn't enough data, upon the next onScroll
 * callback, a new callback will attempt to perform a request again. So the user needs to explicitly
 * call setLoading, if there's no more data to be loaded. This marks the end of the list.
 *
 * Also calls [onItemVisible] once for each position that becomes visible on screen.
 */
class OnLoadMoreScrollListener(
    private val layoutManager: RecyclerView.LayoutManager,
    private val loadMoreThreshold: Int = 5,
    private val onLoadMore: () -> Unit,
    private val onItemVisible: (Int) -> Unit,
) : RecyclerView.OnScrollListener() {
    /**
     * Callers set this while a load runs and to mark the end of the list; this class never resets
     * it.
     */
    var isLoading: Boolean = false
    private val processedPositions = mutableSetOf<Int>()
    /**
     * The last visible position that triggered a load, so scrolling while that item stays last
     * does not request again.
     */
    private var lastRequestedPosition: Int = -1

    fun clearProcessedPositions() {
        processedPositions.clear()
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        super.onScrolled(recyclerView, dx, dy)

        if (!isLoading) {
            val totalItemCount = layoutManager.itemCount
            // A layout manager that is not a LinearLayoutManager yields 0, so a load fires only
            // while itemCount is at most loadMoreThreshold.
            val lastVisibleItem = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
            // Example: 30 items, last visible 25, threshold 5: 30 - 25 = 5, so a load is
            // requested.
            val condition =
                lastRequestedPosition != lastVisibleItem &&
                    (totalItemCount - lastVisibleItem) <= loadMoreThreshold
            if (condition) {
                lastRequestedPosition = lastVisibleItem
                onLoadMore()
            }
        }

        val firstVisibleItem = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItem = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0

        // -1 means nothing is laid out, so no positions are reported.
        if (firstVisibleItem == -1 || lastVisibleItem == -1) return

        (firstVisibleItem..lastVisibleItem)
            .filter { index ->
                processedPositions.contains(index).not()
            }.forEach { position ->
                processedPositions.add(position)
                // Positions stay recorded until clearProcessedPositions, so each is reported once
                // even after scrolling away and back.
                onItemVisible.invoke(position)
            }
    }
}
