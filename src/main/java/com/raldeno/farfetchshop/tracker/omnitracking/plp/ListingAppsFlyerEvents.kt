/*
 * Builds the AppsFlyer list-view event for a product listing from a ListingTrackingModel and sends
 * it as af_list_view. The map keeps insertion order, and exactly one of brandId, setId or
 * categoryId is added, with af_content_type naming which one.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.plp

import com.raldeno.farfetchshop.tracker.omnitracking.BaseAppsFlyerEvents

object ListingAppsFlyerEvents : BaseAppsFlyerEvents() {

    fun dispatchEvent(model: ListingTrackingModel) {
        LinkedHashMap<String, Any>()
            .apply {
                if (model.appsFlyerType != null)
                    put("listingType", model.appsFlyerType.toString())
                model.searchQuery?.let {
                    put("searchTitle", it)
                }

                // Designer wins over set, and set wins over category; null or -1 counts as absent.
                // For example, designerId 42 gives brandId "[\"42\"]" with af_content_type
                // designer.
                if (model.designerId != null && model.designerId != -1) {
                    put("brandId", "[\"${model.designerId}\"]")
                    put("af_content_type", "designer")
                } else if (model.setId != null && model.setId != -1) {
                    put("setId", "[\"${model.setId}\"]")
                    put("af_content_type", "set")
                } else {
                    put("categoryId", "[\"${model.categoryId}\"]")
                    put("af_content_type", "category")
                }

                put("uniqueViewId", model.uniqueViewId)
            }
            .run {
                dispatch("af_list_view", this)
            }
    }
}
