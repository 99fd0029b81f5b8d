/*
 * Adapts the view model's quick-filter click handler to a function type, so a clicked item can be
 * passed straight through to the view model.
 */
package com.raldeno.listingslice.plp.fragments

import com.raldeno.listingslice.plp.models.QuickFilterItem
import com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel

internal class QuickFilterItemClickForwarder(private val viewModel: ProductListingViewModel) : (QuickFilterItem) -> Unit {
    fun forwardQuickFilterItemClick(item: QuickFilterItem) {
        viewModel.onQuickFilterItemClick(item)
    }

    override fun invoke(item: QuickFilterItem) {
        this.forwardQuickFilterItemClick(item)
    }
}
