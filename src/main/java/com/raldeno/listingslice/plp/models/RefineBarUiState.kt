/*
 * Holds the refine bar's three entries and the selected one, and derives the selection flags and a
 * color pair from them.
 */
package com.raldeno.listingslice.plp.models

import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill4

data class RefineBarUiState(
    val defaultItem: RefineBarItem.Default,
    val priceItem: RefineBarItem.Price,
    val filterItem: RefineBarItem.Filter,
    val selectedItem: RefineBarItem
) {
    val isDefaultSelected = defaultItem == selectedItem
    val isPriceSelected = priceItem == selectedItem

    /**
     * Both colors are fill4 unless price is selected; ASC puts fill1 first and any other order
     * puts it second.
     */
    val colors = when {
        !isPriceSelected -> fill4 to fill4
        priceItem.order == ProductListingSortModel.Price.Order.ASC -> fill1 to fill4
        else -> fill4 to fill1
    }
}
