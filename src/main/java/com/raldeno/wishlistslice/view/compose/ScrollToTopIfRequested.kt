package com.raldeno.wishlistslice.view.compose

import androidx.compose.foundation.lazy.grid.LazyGridState
import com.raldeno.wishlistslice.viewmodels.WishListViewModel

// Scrolls the grid back to the first item when an unhandled scroll event is pending.
internal suspend fun scrollToTopIfRequested(model: WishListViewModel, gridState: LazyGridState) {
    // A null event or null content leaves the grid where it is.
    if (model.scrollToTop.value?.getContentIfNotHandled() != null) {
        // scrollToItem jumps straight to the first item with no animation.
        gridState.scrollToItem(index = 0, scrollOffset = 0)
    }
}
