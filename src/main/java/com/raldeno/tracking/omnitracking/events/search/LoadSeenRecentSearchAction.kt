/*
 * Holds the fields of a page-action event tagged with the LOAD_SEEN_RECENT_SEARCHES tracker.
 * Callers supply the view, department, module and sourceDescription values, while item
 * coordinates, content type and content provider fall back to fixed defaults.
 */
package com.raldeno.tracking.omnitracking.events.search

import com.raldeno.common.extensions.toJsonArrayStringEscaped
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * Unlike the other two search actions, this is a plain class rather than a data class, so
 * instances compare by reference and have no copy().
 */
class LoadSeenRecentSearchAction(
    override var uniqueViewId: String,
    var department: String,
    var moduleType: OTExtendedContract.ModuleType,
    var moduleId: String,
    var moduleState: String,
    var itemCoordinates: String = VALUE_ITEM_COORDINATES,// default value [(1;0)]
    var sourceDescription: String,
    var contentType: String = OTExtendedContract.ContentType.UserSearchHistory.value.toJsonArrayStringEscaped(),
    var contentProvider: String = CONTENT_PROVIDER
) : PageAction() {
    /**
     * These constants still feed the itemCoordinates and contentProvider defaults. The deprecation
     * notes point callers to set itemCoordinates and sourceDescription instead.
     */
    private companion object {
        @Deprecated("Use sourceDescription")
        const val CONTENT_PROVIDER = "Locally Stored"

        @Deprecated("Use itemCoordinates")
        const val VALUE_ITEM_COORDINATES = "[(1;0)]"
    }

    /**
     * Fixed in the class body rather than passed in, so every instance reports the same tracker.
     */
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.LOAD_SEEN_RECENT_SEARCHES
}
