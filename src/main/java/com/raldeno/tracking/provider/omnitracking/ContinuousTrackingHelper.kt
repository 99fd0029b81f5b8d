/*
 * Carries values from one page view to the next. Before the first save, setValues writes
 * navigatedFrom "background" and a null previousUniqueViewId. After that, it writes the last saved
 * view's exitInteraction and uniqueViewId.
 */
package com.raldeno.tracking.provider.omnitracking

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.OTPageViewInterface

class ContinuousTrackingHelper {
    private val trackingValues: MutableMap<String, Any?> = mutableMapOf(
        "navigatedFrom" to "background",
        "previousUniqueViewId" to null
    )

    fun saveValues(eventTrackingData: OTPageViewInterface) {
        trackingValues.put(
            "navigatedFrom",
            eventTrackingData.exitInteraction
        )
        trackingValues.put(
            "previousUniqueViewId",
            eventTrackingData.uniqueViewId
        )
    }

    fun setValues(overrideTrackingData: MutableMap<String, Any?>) {
        trackingValues.forEach {
            // Overwrites any existing entries with the same keys.
            overrideTrackingData[it.key] = it.value
        }
    }
}
