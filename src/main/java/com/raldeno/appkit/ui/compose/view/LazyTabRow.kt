/*
 * Lays out tabs lazily in a horizontal row. The list comes from `items`, falling back to
 * `tabTitles`, and each tab is drawn by the caller inside a clickable box. A tap reports its index
 * and item to `onTabSelect`, or else to `tabSelected`. A keyed effect scrolls the selected tab
 * into view whenever the selection or the tab count changes.
 */
package com.raldeno.appkit.ui.compose.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

/**
 * A scrollable row of tabs, one per item of [items] (or [tabTitles]), drawn by [tab]; a tap
 * calls [onTabSelect] (or [tabSelected]) and the [selectedIndex] tab is scrolled into view.
 */
@Composable
fun <T> LazyTabRow(
    modifier: Modifier = Modifier,
    items: List<T>? = null,
    tabTitles: List<T>? = null,
    selectedIndex: Int = 0,
    listState: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    onTabSelect: ((Int, T) -> Unit)? = null,
    tabSelected: ((Int, T) -> Unit)? = null,
    tab: @Composable (index: Int, item: T) -> Unit,
) {
    val tabs = items ?: tabTitles.orEmpty()
    // Keying on the size means the scroll also runs once tabs arrive after the index was set. A
    // change of either key cancels a running animation and starts a new one.
    LaunchedEffect(selectedIndex, tabs.size) {
        // An index outside the list, such as -1 or any index while the list is empty, skips the
        // scroll.
        if (selectedIndex in tabs.indices) listState.animateScrollToItem(selectedIndex)
    }
    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
    ) {
        // The box makes the whole tab tappable; if both callbacks are null, a tap does nothing.
        itemsIndexed(tabs) { index, item ->
            Box(Modifier.clickable { (onTabSelect ?: tabSelected)?.invoke(index, item) }) {
                tab(index, item)
            }
        }
    }
}
