package com.raldeno.pandakit.utils

import androidx.compose.foundation.lazy.grid.LazyGridState

/** True while the grid item with [key] is laid out and more than half of its height is in view. */
fun LazyGridState.isMoreThanHalfVisibleByKey(key: Any): Boolean {
    val info = layoutInfo
    val item = info.visibleItemsInfo.firstOrNull { it.key == key } ?: return false
    val size = item.size.height
    val visible = minOf(item.offset.y + size, info.viewportEndOffset) - maxOf(item.offset.y, info.viewportStartOffset)
    return size > 0 && visible * 2 > size
}
