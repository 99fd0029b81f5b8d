/*
 * Maps a list index to itemContent applied to that card; an index outside items throws from the
 * list lookup.
 */
package com.raldeno.listingslice.plp.views

import com.raldeno.listingslice.plp.models.BrandCardUiState

class BrandCardsGetItem(
    private val itemContent: (BrandCardUiState) -> Any,
    private val items: List<BrandCardUiState>,
) : (Int) -> Any {
    override fun invoke(it: Int): Any = itemContent(items[it])
}
