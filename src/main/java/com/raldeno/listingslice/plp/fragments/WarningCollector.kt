/*
 * Shows each warning a flow emits as a toast with a warning icon, then tells the favourite-brands
 * view model to dismiss the warning.
 */
package com.raldeno.listingslice.plp.fragments

import com.raldeno.listingslice.R
import kotlinx.coroutines.flow.FlowCollector

internal class WarningCollector(private val fragment: ProductListingFragment) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        with(fragment) {
            // Null emissions are skipped, so they produce no toast and no dismissal.
            value?.let {
                showToast(it, R.drawable.ic_warning)
                favouriteBrandsViewModel.dismissWarning()
            }
        }
    }
}
