package com.raldeno.discoveryslice.analytics

import com.raldeno.omnitracking.model.PageView
import com.squareup.moshi.JsonClass

/** Tracking payloads of the discovery content listing. */
class ListingTrackingData {
    /** The page view of a discovery content listing, by category or tag. */
    @JsonClass(generateAdapter = true)
    data class ListingPageView(
        override var viewType: String = "Content Pages",
        override var viewSubType: String? = "Discovery Listing",
        override val uniqueViewId: String,
        var pageId: String? = null,
        var pageName: String? = null,
        var categoryName: String? = null,
        var tagList: String? = null,
    ) : PageView(viewType, viewSubType, uniqueViewId)
}
