/*
 * Holds per-screen tracking state for the return summary aspect: a lazily built page view with
 * view type "Returns" and this object's uniqueViewId, a page action type that carries error
 * details, and labels for exit interactions.
 */
package com.raldeno.orderslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageAction
import com.squareup.moshi.JsonClass

internal class ReturnSummaryTrackingData : DataTrackable() {

    // region: properties
    private val omniTracking: Lazy<ReturnTrackingData.ReturnPageView> = lazy {
        // Built on first access and then reused, so fields the aspect sets on it persist until the
        // whole tracking object is replaced.
        ReturnTrackingData.ReturnPageView(viewType = "Returns", uniqueViewId = uniqueViewId)
    }

    val returnPageView: ReturnTrackingData.ReturnPageView
        get() = omniTracking.value
    // endregion

    @JsonClass(generateAdapter = true)
    data class OrderReturnPageAction(
        override val tid: Int,
        override val uniqueViewId: String,
        var hasError: Boolean = false,
        var errorMessage: String? = null
    ) : PageAction(tid, uniqueViewId)

    companion object {
        const val RETURNS_ADDRESS = "returns address"
        const val RETURNS_CONFIRMATION = "returns confirmation"
    }
}
