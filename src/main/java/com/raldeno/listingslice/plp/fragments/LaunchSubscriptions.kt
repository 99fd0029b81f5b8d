/*
 * Starts three coroutines in the given scope: one collects access messages, one hands wishlist
 * events to a WarningCollector, one forwards selected categories to the listing view model.
 */
package com.raldeno.listingslice.plp.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun ProductListingFragment.launchSubscriptions(scope: CoroutineScope) {
    with(scope) {
        launch { collectAccessMessages() }

        launch { favouriteBrandsViewModel.wishlistSharedViewModel.collect(WarningCollector(this@launchSubscriptions)) }

        launch {
            favouriteBrandsViewModel.selectedCategories.collect {
                productListingViewModel.updateGenderCategories(it)
            }
        }
    }
}
