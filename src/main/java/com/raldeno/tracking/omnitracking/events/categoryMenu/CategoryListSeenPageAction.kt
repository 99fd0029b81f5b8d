/*
 * Defines a PageAction event for the navigation menu's category list, with the tracker id
 * defaulting to DID_NAVIGATION_MENU_SEEN.
 */
package com.raldeno.tracking.omnitracking.events.categoryMenu

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class CategoryListSeenPageAction constructor(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_NAVIGATION_MENU_SEEN,
    override var uniqueViewId: String,
    val moduleId: String,
    val contentType: String,
    val itemCoordinates: String = VALUE_ITEM_COORDINATES,
    val sourceDescription: String,
    val sourceType: String = VALUE_SOURCE_TYPE
) : PageAction() {

    /**
     * These match the loaded action's defaults, so both events report the same coordinates and
     * source type unless a caller overrides them.
     */
    private companion object {
        const val VALUE_ITEM_COORDINATES = "(1,1)"

        const val VALUE_SOURCE_TYPE = "shopCategory"
    }
}
