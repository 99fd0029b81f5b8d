/*
 * Forwards a menu button click to the fragment's onClickMenu.
 */
package com.raldeno.listingslice.plp.fragments

private class MenuClick(
    private val fragment: ProductListingFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onClickMenu()
    }
}
