/*
 * Gives the listing a new ListingTrackingDispatcher and records the submitted search text on it.
 */
package com.raldeno.farfetchshop.features.listing

import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingDispatcher

open class ProductsListPresenter : BaseProductsListPresenter() {

    override fun provideTracking(): ListingTrackingDispatcher {
        return ListingTrackingDispatcher()
    }

    fun trackSubmittedQuery(submittedQuery: String?) {
        // Does nothing while tracking is null.
        tracking?.setSubmittedQuery(submittedQuery)
    }
}
