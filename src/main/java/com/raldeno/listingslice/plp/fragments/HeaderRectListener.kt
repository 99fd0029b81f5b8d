/*
 * Hands each reported header bounds rectangle to the listing view model's setHeaderRect.
 */
package com.raldeno.listingslice.plp.fragments

import androidx.compose.ui.geometry.Rect

private class HeaderRectListener(
    private val fragment: ProductListingFragment
) : (Rect) -> Unit {
    override fun invoke(it: Rect) {
        fragment.productListingViewModel.setHeaderRect(it)
    }
}
