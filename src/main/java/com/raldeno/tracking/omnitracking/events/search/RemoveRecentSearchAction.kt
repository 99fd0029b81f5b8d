/*
 * Holds the fields of a page-action event for removing a recent search, defaulting to the
 * REMOVE_RECENT_SEARCH tracker and the RecentSearches module. Content type and provider defaults
 * match those in LoadSeenRecentSearchAction.
 */
package com.raldeno.tracking.omnitracking.events.search

import com.raldeno.common.extensions.toJsonArrayStringEscaped
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.google.gson.annotations.SerializedName

/**
 * Because tid is a data-class constructor parameter, it takes part in equals, hashCode and copy,
 * and a caller may pass another tracker. The optional value defaults to null and is written under
 * the key "val".
 */
data class RemoveRecentSearchAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.REMOVE_RECENT_SEARCH,
    override var uniqueViewId: String,
    var department: String,
    var sourceDescription: String,
    var interactionType: String,
    var moduleType: OTExtendedContract.ModuleType = OTExtendedContract.ModuleType.RecentSearches,
    var contentType: String = OTExtendedContract.ContentType.UserSearchHistory.value.toJsonArrayStringEscaped(),
    var contentProvider: String = CONTENT_PROVIDER,
    @SerializedName("val")
    var value: String? = null
) : PageAction() {
    /**
     * CONTENT_PROVIDER is still the contentProvider default; its deprecation note points callers
     * to sourceDescription instead.
     */
    private companion object {
        @Deprecated("Use sourceDescription")
        const val CONTENT_PROVIDER = "Locally Stored"
    }
}
