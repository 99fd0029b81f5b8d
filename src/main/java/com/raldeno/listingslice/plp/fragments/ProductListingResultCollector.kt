/*
 * Drives the product listing fragment's screen from its view model's flows. Listing results are
 * turned into loading, failure or content states, and access messages flagged as needing a refresh
 * cause a new fetch.
 */
package com.raldeno.listingslice.plp.fragments

import com.raldeno.appkit.common.Result
import com.raldeno.listingslice.plp.models.ProductListingUIModel

internal suspend fun ProductListingFragment.collectListingResults() {
    // collect suspends until the flow completes or the calling coroutine is cancelled, so code
    // after this call does not run in the meantime.
    productListingViewModel.listingResultFlow.collect {
        handleResult(it)
    }
}

private fun ProductListingFragment.handleResult(result: Result<ProductListingUIModel>) {
    when (result) {
        is Result.Loading -> showLoadingState()
        is Result.Failure -> showFailureState(result)
        is Result.Success -> {
            // Content is set even for an empty model, so the empty state is shown on top of it
            // rather than instead of it.
            setContentState(result.value)
            // calls after setContentState
            if (result.value.isEmpty()) {
                showEmptyState()
            }
        }
    }
}

/** Fetches the Access message again once a claimed reward asks for it. */
internal suspend fun ProductListingFragment.collectAccessMessages() {
    productListingViewModel.accessMessage.collect {
        // A null message, or one whose needsRefresh is not true, is ignored.
        if (it?.needsRefresh == true) productListingViewModel.refreshAccessMessageIfNeeded()
    }
}
