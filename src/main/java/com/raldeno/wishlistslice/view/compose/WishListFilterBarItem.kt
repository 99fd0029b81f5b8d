/*
 * Holds the flags and state for the filter bar item of a lazy grid and renders FilterBarView from
 * them.
 */
package com.raldeno.wishlistslice.view.compose

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.raldeno.wishlistslice.models.WishListUiState
import com.raldeno.wishlistslice.viewmodels.WishListViewModel

internal class WishListFilterBarItem(
    private val isFilterHidden: Boolean,
    private val model: WishListViewModel,
    private val state: WishListUiState
) {

    @Composable
    fun LazyGridItemScope.FilterBarItem() {
        FilterBarView(
            visible = !isFilterHidden,
            uiState = state,
            onQuickFilter = QuickFilterAction(model),
            onClickFilter = FilterClickAction(model)
        )
    }
}
