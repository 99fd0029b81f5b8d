/*
 * Defines a PageAction event for the category list in the navigation menu. The tracker id defaults
 * to DID_NAVIGATION_MENU_LOAD. Item coordinates and source type fall back to fixed companion
 * constants when callers leave them out.
 */
package com.raldeno.tracking.omnitracking.events.categoryMenu

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class CategoryListLoadedPageAction constructor(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_NAVIGATION_MENU_LOAD,
    override var uniqueViewId: String,
    val moduleId: String,
    val contentType: String,
    val itemCoordinates: String = VALUE_ITEM_COORDINATES,
    val sourceDescription: String,
    val sourceType: String = VALUE_SOURCE_TYPE
) : PageAction() {

    /**
     * Private, so these values reach callers only as constructor defaults.
     */
    private companion object {
        const val VALUE_ITEM_COORDINATES = "(1,1)"

        const val VALUE_SOURCE_TYPE = "shopCategory"
    }
}
