/*
 * Forwards a search click to the fragment's onClickSearch.
 */
package com.raldeno.listingslice.plp.fragments

private class SearchClick(
    private val fragment: ProductListingFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onClickSearch()
    }
}
