/*
 * Passes the sort model chosen in the refine pop-up, which may be null, to the view model, exposed
 * as a one-argument function for click listeners.
 */
package com.raldeno.listingslice.plp.fragments

import com.raldeno.listingslice.plp.models.ProductListingSortModel
import com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel

internal class RefinePopUpClickForwarder(private val viewModel: ProductListingViewModel) : (ProductListingSortModel?) -> Unit {
    fun forwardRefinePopUpClick(model: ProductListingSortModel?) {
        viewModel.onRefinePopUpClick(model)
    }

    override fun invoke(model: ProductListingSortModel?) {
        this.forwardRefinePopUpClick(model)
    }
}
