package com.raldeno.bagslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageAction
import com.squareup.moshi.JsonClass

/** Tracking data of the bag page and the events sent from it. */
class BagTrackingData : DataTrackable() {
    @JsonClass(generateAdapter = true)
    data class Localytics(
        var quantity: Int = 0,
        var bagTotal: String? = null,
        var currencyCode: String? = null,
        var movedToWishlist: Int = 0,
        var sizesChanged: Int = 0,
        var totalQuantityChanged: Int = 0
    )

    @JsonClass(generateAdapter = true)
    data class AddToWishList(
        val itemId: String,
        val retailPrice: String,
        val source: String,
        val merchantId: String
    )

    /** Omni action of the checkout button; [hasError] and [errorMessage] tell why it failed. */
    @JsonClass(generateAdapter = true)
    data class ProceedToCheckoutPageAction(
        override val tid: Int,
        override val uniqueViewId: String,
        override var `val`: String? = null,
        var hasError: Boolean = false,
        var errorMessage: String? = null
    ) : PageAction(tid, uniqueViewId, `val`)
}
