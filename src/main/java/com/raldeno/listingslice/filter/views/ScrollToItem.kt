package com.raldeno.listingslice.filter.views

import androidx.compose.foundation.lazy.LazyListState

// The offset is ignored when targeting the first item.
internal suspend fun scrollToItem(listState: LazyListState, index: Int, scrollOffSet: Int) =
    listState.scrollToItem(index, if (index == 0) 0 else scrollOffSet)
