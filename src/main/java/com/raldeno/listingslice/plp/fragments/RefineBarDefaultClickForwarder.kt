/*
 * Wraps the view model's default refine-bar click handler as a no-argument function, so a click
 * listener can call it directly.
 */
package com.raldeno.listingslice.plp.fragments

import com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel

internal class RefineBarDefaultClickForwarder(private val viewModel: ProductListingViewModel) : () -> Unit {
    fun forwardRefineBarDefaultClick() {
        viewModel.onRefineBarDefaultClick()
    }

    override fun invoke() {
        this.forwardRefineBarDefaultClick()
    }
}
