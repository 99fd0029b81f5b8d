/*
 * Describes a page-action event tagged NO_SEARCH_RESULTS, carrying the department, the query and
 * which kind of result was empty.
 */
package com.raldeno.tracking.omnitracking.events.search

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

data class NoSearchResultAction(
    override var uniqueViewId: String,
    val department: String,
    val searchQuery: String,
    @SerializedName("val")
    val value: NoResultValue
) : PageAction() {

    /**
     * With Gson, value is written under the key "val", and each constant is written as its
     * annotated label rather than its enum name.
     */
    enum class NoResultValue {
        @SerializedName("No Suggestion")
        SUGGESTIONS,

        @SerializedName("No Search Results")
        RESULTS
    }

    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.NO_SEARCH_RESULTS
}
