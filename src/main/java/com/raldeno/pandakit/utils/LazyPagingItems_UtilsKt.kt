/*
 * An empty item count can be ignored when refresh, prepend and append are all idle and each can
 * still load more pages.
 */
package com.raldeno.pandakit.utils

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

val LoadState.hasMore: Boolean
    get() = this is LoadState.NotLoading && !this.endOfPaginationReached

val LazyPagingItems<*>.shouldIgnoreItemCountZeroEvent: Boolean
    get() = itemCount == 0 && loadState.refresh.hasMore &&
        loadState.prepend.hasMore &&
        loadState.append.hasMore
