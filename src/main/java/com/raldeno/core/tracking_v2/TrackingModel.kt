/*
 * A serializable base class for the tracking data of each screen. parentId is random for each
 * instance, and uniqueViewId starts equal to it. update gives a fresh uniqueViewId and clears
 * hasDispatchedPageView, so the view counts as new and not yet dispatched.
 */
package com.raldeno.core.tracking_v2

import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.UUID

abstract class TrackingModel : Serializable {
    var parentId: String = UUID.randomUUID().toString()
    // Starts out equal to the parent id
    var uniqueViewId: String = parentId
    var createdAt: Date = Calendar.getInstance().time
    var elapsedTimeInScreen: Double? = null
    var referrer: String? = null
    var navigatedFrom: String? = null
    var navigateAway: String? = null
    var exitInteraction: String? = null
    var hasDispatchedPageView: Boolean = false
    var internalRequest: Boolean = true
    var previousUniqueViewId: String? = null

    fun update() {
        hasDispatchedPageView = false
        uniqueViewId = UUID.randomUUID().toString()
    }

    /**
     * This must run before update to keep the old id, because update overwrites uniqueViewId.
     */
    fun updatePreviousUniqueViewId() {
        previousUniqueViewId = uniqueViewId
    }
}
