/*
 * Gives the filter item a GridItemSpan of maxLineSpan, making it fill its whole grid line, such as
 * both cells of a two-column grid.
 */
package com.raldeno.wishlistslice.view.compose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object FilterFullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {

    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan { return spanFullLine(item) }

    private fun spanFullLine(item: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(item.maxLineSpan)
    }
}
