package com.raldeno.farfetchshop.utils.listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
    private int previousTotalItemCount = 0; // Variable to hold the previous number of total items.
    private boolean loading = true; // True if we are still waiting for the last set of data to load.

    private final LinearLayoutManager layoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returns the new loading flag. True blocks further calls until the item count grows past the
     * baseline.
     */
    public abstract boolean onLoadMore();

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        if (dx == 0 && dy == 0) {
            return;
        }

        if (view == null) {
            return;
        }

        final int visibleItemCount = view.getChildCount();
        final int totalItemCount = layoutManager.getItemCount();
        final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // A shrunken list resets the baseline. An empty list waits for data before loading more.
        if (totalItemCount < previousTotalItemCount) {
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // Growth past the baseline means the pending load arrived.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // End has been reached
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            // Example: 40 items, 10 visible, first visible at 25. Then 30 <= 30, so a load starts.
            loading = onLoadMore();
        }
    }
}
