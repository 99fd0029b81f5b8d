/*
 * Each call scans the current layout for the visible item keyed "tagList", returning null while it
 * is scrolled out of view.
 */
package com.raldeno.discoveryslice.detail

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

internal class TagListItemFinder(private val listState: LazyListState) :
    () -> LazyListItemInfo? {
    override fun invoke() = listState.layoutInfo.visibleItemsInfo
        .firstOrNull { it.key == "tagList" }
}
