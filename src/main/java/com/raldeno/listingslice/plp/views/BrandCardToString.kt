/*
 * Converts a brand card state to its toString text, returned typed as Any.
 */
package com.raldeno.listingslice.plp.views

import com.raldeno.listingslice.plp.models.BrandCardUiState

internal class BrandCardToString : (BrandCardUiState) -> Any {
    override fun invoke(it: BrandCardUiState): Any {
        return it.toString()
    }
}
