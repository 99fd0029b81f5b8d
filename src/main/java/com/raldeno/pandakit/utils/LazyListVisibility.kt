package com.raldeno.pandakit.utils

import androidx.compose.foundation.lazy.LazyListState

/**
 * True while the item with [key] is laid out and more than half of it lies inside the viewport.
 * Read in composition, it updates as the list scrolls.
 */
fun isMoreThanHalfVisibleByKey(listState: LazyListState, key: Any): Boolean {
    val info = listState.layoutInfo
    val item = info.visibleItemsInfo.firstOrNull { it.key == key } ?: return false
    val visible = minOf(item.offset + item.size, info.viewportEndOffset) - maxOf(item.offset, info.viewportStartOffset)
    return item.size > 0 && visible * 2 > item.size
}
