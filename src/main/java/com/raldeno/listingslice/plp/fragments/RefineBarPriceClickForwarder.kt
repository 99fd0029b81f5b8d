/*
 * Wraps the view model's refine-bar price click handler as a no-argument function, so a click
 * listener can call it directly.
 */
package com.raldeno.listingslice.plp.fragments

import com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel

internal class RefineBarPriceClickForwarder(private val viewModel: ProductListingViewModel) : () -> Unit {
    fun forwardRefineBarPriceClick() {
        viewModel.onRefineBarPriceClick()
    }

    override fun invoke() {
        this.forwardRefineBarPriceClick()
    }
}
