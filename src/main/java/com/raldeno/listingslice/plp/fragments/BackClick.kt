/*
 * Forwards a back click to the listing fragment's onClickBack.
 */
package com.raldeno.listingslice.plp.fragments

private class BackClick(
    private val fragment: ProductListingFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onClickBack()
    }
}
