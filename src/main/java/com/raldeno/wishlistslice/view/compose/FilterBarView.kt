/*
 * Compose bar that draws three quick filters from the wish list ui state and a filter button at
 * the end of the row. It keeps no state of its own: each tap is reported through the callbacks,
 * and the caller decides what changes. The selection shown comes back in the next ui state.
 */
package com.raldeno.wishlistslice.view.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text3
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.wishlist.QuickFilterType
import com.raldeno.wishlistslice.R
import com.raldeno.wishlistslice.models.FilterItem
import com.raldeno.wishlistslice.models.WishListUiState

/** The quick filters (stock, sale, size confirmed) and the filter button; tapping a quick filter toggles it. */
@Composable
internal fun FilterBarView(
    visible: Boolean,
    uiState: WishListUiState,
    onQuickFilter: (QuickFilterType, Boolean) -> Unit,
    onClickFilter: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When not visible, nothing at all is composed, not even an empty row.
    if (!visible) return
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = Spacing_S),
        horizontalArrangement = Arrangement.spacedBy(Spacing_S)
    ) {
        // Drawn in a fixed order: stock, sale, size confirmed, each reading its own FilterItem
        // from the state.
        QuickFilterText(uiState.stock, R.string.wishlist_filter_in_stock, onQuickFilter)
        QuickFilterText(uiState.discount, R.string.wishlist_filter_on_sale, onQuickFilter)
        QuickFilterText(uiState.confirm, R.string.wishlist_filter_size_confirmed, onQuickFilter)
        // The weighted spacer takes all leftover width, which pushes the filter button to the
        // row's end.
        Spacer(Modifier.weight(1f))
        // The button is drawn in the strong colour while the state reports an active filter, in
        // the muted one otherwise.
        Text(
            text = localizedString(R.string.wishlist_filter),
            color = if (uiState.hasActiveFilter) text1 else text3,
            style = textStyle.body,
            modifier = Modifier.clickable(onClick = onClickFilter)
        )
    }
}

/**
 * One quick filter label; the strong colour and bold weight mark a selected filter, and a null
 * weight keeps the style's own weight.
 */
@Composable
private fun QuickFilterText(item: FilterItem, label: Int, onQuickFilter: (QuickFilterType, Boolean) -> Unit) {
    // A tap asks for the opposite of the current state: a selected filter sends (type, false), an
    // unselected one (type, true).
    Text(
        text = localizedString(label),
        color = if (item.isSelected) text1 else text3,
        style = textStyle.body,
        fontWeight = if (item.isSelected) FontWeight.Bold else null,
        modifier = Modifier.clickable { onQuickFilter(item.type, !item.isSelected) }
    )
}
