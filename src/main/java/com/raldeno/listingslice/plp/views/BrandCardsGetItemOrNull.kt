/*
 * Same index-to-content mapping as the non-null variant, except itemContent may return null, which
 * is passed straight through.
 */
package com.raldeno.listingslice.plp.views

import com.raldeno.listingslice.plp.models.BrandCardUiState

class BrandCardsGetItemOrNull(
    private val itemContent: (BrandCardUiState) -> Any?,
    private val items: List<BrandCardUiState>,
) : (Int) -> Any? {
    override fun invoke(it: Int): Any? = itemContent(items[it])
}
