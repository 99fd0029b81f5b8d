/*
 * Adapts a card click into a no-argument callback that hands the bound card state to onCardClick.
 */
package com.raldeno.listingslice.plp.views

import com.raldeno.listingslice.plp.models.BrandCardUiState

internal class BrandCardOnClick(
    private val onCardClick: (BrandCardUiState) -> Unit,
    private val state: BrandCardUiState,
) : () -> Unit {
    override fun invoke() {
        onCardClick(state)
    }
}
