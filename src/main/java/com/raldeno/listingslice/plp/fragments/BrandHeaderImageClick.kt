/*
 * Adapts a brand header image click to the listing view model as a plain two-argument function.
 */
package com.raldeno.listingslice.plp.fragments

import com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel

private class BrandHeaderImageClick(
    private val viewModel: ProductListingViewModel
) : (String?, String?) -> Unit {
    override fun invoke(deepLink: String?, trackingName: String?) {
        // The deep link and tracking name pass through unchanged, nulls included.
        viewModel.onBrandHeaderImageClick(deepLink, trackingName)
    }
}
