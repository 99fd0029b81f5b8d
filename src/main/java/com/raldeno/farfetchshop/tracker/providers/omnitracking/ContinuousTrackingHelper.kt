package com.raldeno.farfetchshop.tracker.providers.omnitracking

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.OTPageViewInterface

/**
 * Keeps the previous page view's exit interaction and view id so they can be attached to the next
 * page view event.
 */
class ContinuousTrackingHelper {

    // Exit interaction and view id of the last page view, carried into the next page view event
    private val values = mutableMapOf<String, Any?>(
        "navigatedFrom" to "background",
        "previousUniqueViewId" to null,
    )

    fun saveValues(eventTrackingData: OTPageViewInterface) {
        values["navigatedFrom"] = eventTrackingData.exitInteraction
        values["previousUniqueViewId"] = eventTrackingData.uniqueViewId
    }

    /**
     * Overwrites both keys in the given map. Before any page view is saved, they are "background"
     * and null.
     */
    fun setValues(overrideTrackingData: MutableMap<String, Any?>) {
        values.forEach { (key, value) ->
            overrideTrackingData[key] = value
        }
    }
}
