/*
 * Converts a ListingTrackingModel into a ListingPageView event and dispatches it through the Omni
 * base. The constructor takes only the view id and subtype. Every other field is copied in apply,
 * mergeNavigation then adds the model's navigation data, and only after that is the event
 * dispatched.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.plp

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.listing.ListingPageView
import com.raldeno.farfetchshop.tracker.trackingv2.BaseOmniEvents

object ListingOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchEvent(model: ListingTrackingModel) {
        val event = ListingPageView(
            uniqueViewId = model.uniqueViewId,
            viewSubType = model.viewSubType,
        ).apply {
            this.viewGender = model.viewGender
            this.priceType = model.priceType
            this.designerId = model.designerId
            this.categoryId = model.categoryId
            this.setId = model.setId
            this.isExclusive = model.isExclusive
            this.searchQuery = model.searchQuery
            this.skuItemList = model.skuItemList
            this.itemPriceList = model.itemPriceList
            this.itemSalePriceList = model.itemSalePriceList
            this.itemStockList = model.itemStockList
            this.itemStoreList = model.itemStoreList
            this.filtersApplied = model.filtersApplied
            // The event stores only the sort option's value, not the option object.
            this.sortOption = model.sortOption.value
            this.pageNumber = model.pageNumber
            this.itemsViewedCount = model.itemsViewedCount
            this.searchResultCount = model.searchResultCount
        }
        // This must run before dispatch for the navigation fields to be included.
        event.mergeNavigation(model)

        dispatch(event)
    }

}
