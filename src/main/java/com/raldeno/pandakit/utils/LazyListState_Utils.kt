/*
 * Decides whether a lazy list item shows at least half of its size inside the viewport, using the
 * layout info from the latest layout pass.
 */
package com.raldeno.pandakit.utils

import androidx.compose.foundation.lazy.LazyListState

/**
 * Utilities about LazyListState
 */

fun LazyListState.isMoreThanHalfVisible(index: Int): Boolean {
    // The index is a position within the visible items list, and an out-of-range index returns
    // false.
    val visibleItemInfo =
        layoutInfo.visibleItemsInfo.getOrNull(index) ?: return false
    val visibleSizeTop = Integer.max(0, layoutInfo.viewportStartOffset - visibleItemInfo.offset)
    val visibleSizeBottom =
        Integer.max(0, visibleItemInfo.offset + visibleItemInfo.size - layoutInfo.viewportEndOffset)
    // For example, size 100, offset -30 and viewport start 0 give 30 hidden on top and 0 hidden
    // below, so the ratio is 0.7 and the result is true.
    val totalVisibleSize = visibleSizeTop + visibleSizeBottom
    val visibleRatio = Math.max(
        0f,
        1f - totalVisibleSize * 1f / visibleItemInfo.size
    )
    return visibleRatio >= 0.5f
}
