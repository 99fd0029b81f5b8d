/*
 * Returns GridItemSpan(maxLineSpan) for each wish list item, so items stack one per line instead
 * of sharing a line across columns.
 */
package com.raldeno.wishlistslice.view.compose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object ItemsFullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {

    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan { return spanFullLine(item) }

    private fun spanFullLine(item: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(item.maxLineSpan)
    }
}
