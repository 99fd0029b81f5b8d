/*
 * Builds the AppsFlyer "Listing View" event from a ListingTrackingModel, adding only the search
 * and id fields that are present, then always adding the view's unique id before dispatch.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.plp

import com.raldeno.farfetchshop.tracker.trackingv2.BaseAppsFlyerEvents

object ListingAppsFlyerEvents : BaseAppsFlyerEvents() {

    fun dispatchEvent(model: ListingTrackingModel) {
        val eventValues = mutableMapOf<String, Any>()

        eventValues["listingType"] = model.localyticsType.toString()
        model.searchQuery?.let { eventValues["searchTitle"] = it }
        // Each present id is sent as a one-element array string, so categoryId 5 becomes ["5"].
        model.categoryId?.let { eventValues["categoryId"] = "[\"${it}\"]" }
        model.boutiqueId?.let { eventValues["boutiqueId"] = "[\"${it}\"]" }
        model.designerId?.let { eventValues["brandId"] = "[\"${it}\"]" }
        model.setId?.let { eventValues["setId"] = "[\"${it}\"]" }

        eventValues["uniqueViewId"] = model.uniqueViewId

        dispatch("Listing View", eventValues)
    }


}
